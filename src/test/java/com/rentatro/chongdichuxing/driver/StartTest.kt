package com.rentatro.chongdichuxing.driver

import com.rentatro.chongdichuxing.driver.ui.activity.Activity_In
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun firstStartShowsPrivacyDialog() {
        val activity = Robolectric.buildActivity(Activity_In::class.java).setup().get()
        waitUntil { true }
        println(shown(activity))
        val next = shadowOf(activity).nextStartedActivity
        println(next)
    }
}
