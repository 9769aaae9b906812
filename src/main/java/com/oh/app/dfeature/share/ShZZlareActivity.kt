package com.oh.app.dfeature.share

import android.os.Bundle
import android.widget.TextView
import com.oh.season.BaseActivity
import com.oh.season.StringTable

/** Shows the share text that it is started with. */
class ShZZlareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, getStringExtra gives null and the text stays empty.
        setContentView(TextView(this).apply { text = intent.getStringExtra(StringTable.decode("")) })
    }
}
