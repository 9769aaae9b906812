/*
 * Declares an empty subclass of PZodiacEye12Activity, marked with KeepAnnotation, adding nothing.
 */
package com.oh.app.pxn9diac

import com.oh.app.dfeature.smartlocker.screen.PZodiacEye12Activity
import com.oh.season.KeepAnnotation

@KeepAnnotation
class DragonEle11ActivityP : PZodiacEye12Activity()
