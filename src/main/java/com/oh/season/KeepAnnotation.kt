package com.oh.season

/** Keeps the name of the class it marks. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepAnnotation
