package com.rentatro.chongdichuxing.driver

import com.rentatro.chongdichuxing.driver.ui.activity.Activity_In
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun loginHelperWorks() {
        val user = login()
        println("USER " + user.id + " " + user.token + " " + user.phone)
        val activity = Robolectric.buildActivity(Activity_In::class.java).setup().get()
        waitUntil { true }
        println(shadowOf(activity).nextStartedActivity)
    }
}
