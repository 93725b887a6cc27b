/*
 * Robolectric tests of the launcher Activity_In. On a first launch it shows the privacy dialog.
 * Agreeing stores agree_privacy_policy in SPUtils, starts the login screen and finishes the
 * launcher. Rejecting finishes it without starting anything. With consent stored and a saved user,
 * a launch shows no new dialog and starts MainActivity.
 */
package com.rentatro.chongdichuxing.driver

import android.widget.TextView
import com.rentatro.chongdichuxing.driver.ui.activity.Activity_In
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.common.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J1 privacy consent and J5 auto-login, from the launcher. */
class StartTest : AppTest() {
    /**
     * setup() takes the activity through create, start and resume, so the privacy dialog is
     * already up when this returns.
     */
    private fun launch() = Robolectric.buildActivity(Activity_In::class.java).setup().get()

    private fun tapInPrivacyDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()
        waitUntil { true }
    }

    @Test
    fun agreeingStoresConsentAndOpensLogin() {
        val activity = launch()
        assertTrue(dialogTexts().any { it.contains("个人信息保护及隐私政策") })
        tapInPrivacyDialog(R.id.tv_agree)
        assertTrue(SPUtils.getBoolean("agree_privacy_policy", false))
        assertEquals(Activity_Login::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectingClosesTheApp() {
        val activity = launch()
        tapInPrivacyDialog(R.id.tv_reject)
        assertTrue(activity.isFinishing)
        assertFalse(SPUtils.getBoolean("agree_privacy_policy", false))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun relaunchWithSavedUserGoesStraightToMain() {
        SPUtils.setBoolean("agree_privacy_policy", true)
        login()
        // a relaunch: a new process reads the user back from Room
        com.rentatro.chongdichuxing.driver.utils.UserInstance.mSingleton = null
        com.rentatro.common.App.database = null
        // The latest dialog is captured before the launch, so finding the same one afterwards
        // proves that this launch showed no privacy dialog.
        val dialogBefore = ShadowDialog.getLatestDialog()
        val activity = launch()
        assertEquals(dialogBefore, ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
