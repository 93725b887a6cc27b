/*
 * Robolectric tests cover the Mine tab and the pages it opens: profile, nickname, phone, avatar,
 * wallet, withdrawal, records, income and bank card. Each test logs in, opens the main screen on
 * the Mine tab, and follows each tap to the `ModuleActivity` it starts. `follow` keeps every
 * controller it builds in `controllers`, so `back` can later drive a page's lifecycle. Server
 * state is checked through direct `post` calls (`me`, `card`, `withdraw`) beside the UI. List
 * pages are measured and laid out by hand in `rows` so their items exist as child views.
 */
package com.rentatro.chongdichuxing.driver

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.rentatro.chongdichuxing.driver.entity.BankBean
import com.rentatro.chongdichuxing.driver.ui.activity.MainActivity
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login
import com.rentatro.chongdichuxing.driver.utils.UserInstance
import com.rentatro.common.base.ModuleActivity
import com.rentatro.common.base.SimpleListFragment
import com.rentatro.common.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.time.Duration

/** Issue 8: the Mine tab, profile, wallet, withdrawals, income and the bank card. */
class MineTest : AppTest() {
    /**
     * A getter over the current Robolectric application, used to read started intents and grant
     * permissions.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Logs in, opens the app's main screen on the 我的 tab and waits for /drivercenter/loadmine. */
    private fun mine(phone: String = "13800000001"): Activity {
        // The default number is the seeded driver that has a balance, records and a card.
        // `emptyListsShowTheEmptyView` passes another number.
        login(phone)
        return mineTab()
    }

    private fun mineTab(): Activity {
        // The balance is read from the server first, so the wait below knows what the loaded tab
        // must show.
        val money = me().driverCurrentMoney
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        passLocationPrompt()
        // Index 3 is the Mine tab in the bottom pager's order.
        main.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(3, false)
        // `?.text.toString()` gives "null" while the view is missing, and that never equals a
        // balance, so the wait continues.
        waitUntil("Mine tab") { main.findViewById<TextView>(R.id.tv_money)?.text.toString() == money }
        return main
    }

    /**
     * `!!` fails the test at once if the request returns nothing.
     */
    private fun me(): User = post<User>("/drivercenter/loadmine", emptyMap())!!.data

    /** Taps [id] on [screen] and sets up the page it opens (ModuleActivity by route). */
    private fun tap(screen: Activity, id: Int): ModuleActivity {
        screen.findViewById<View>(id).performClick()
        return follow()
    }

    /**
     * Holds the controller of every page opened through `follow`. `back` looks both pages up here,
     * so both must have come from `follow`.
     */
    private val controllers = HashMap<Activity, ActivityController<ModuleActivity>>()

    private fun follow(): ModuleActivity {
        waitUntil { true }
        // Takes the next started intent, so any starts left unread earlier would be picked up here
        // instead.
        val next = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing opened")
        assertEquals(ModuleActivity::class.java.name, next.component!!.className)
        // Builds the page from the captured intent, so its extras become the route and arguments,
        // and stores the controller under the new activity.
        return Robolectric.buildActivity(ModuleActivity::class.java, next).setup().also { controllers[it.get()] = it }.get()
    }

    /** Back from [page] to [below] in Android's order: [below] resumes before [page] is destroyed. */
    private fun back(page: Activity, below: Activity) {
        page.finish()
        controllers[page]!!.pause()
        // Pausing then resuming the page below makes its resume code run again, as when it comes
        // back into view.
        controllers[below]!!.pause().resume()
        // The page is stopped and destroyed only after the page below has resumed.
        controllers[page]!!.stop().destroy()
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun type(screen: Activity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

    /**
     * Reads the texts of the most recent dialog. This fails if no dialog was ever shown.
     */
    private fun tip(): String = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString()

    private fun list(page: Activity) = page.findViewById<RecyclerView>(R.id.recyclerView)

    private fun rows(page: Activity): List<List<String>> {
        val rv = list(page)
        // Lists are not laid out on their own here. Measuring exactly 1080 by 100000 pixels gives
        // the list room to bind every item as a child view.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100000, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 100000)
        // One list of texts per row, in row order.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    }

    /** Opens ChooseBankFragment from the card page and waits for its banks. */
    private fun chooser(page: Activity): LinearLayout {
        page.findViewById<View>(R.id.tab_choose_bank).performClick()
        // The chooser is a dialog. The wait holds until its bank container exists.
        waitUntil("chooser") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bank_container) != null }
        val banks = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.bank_container)
        // The container is complete at 8 children, once the bank list has loaded.
        waitUntil("banks") { banks.childCount == 8 }
        return banks
    }

    /**
     * Withdraws through the API, without the UI, and asserts the server accepted it.
     */
    private fun withdraw(amount: String) = assertTrue(post<User>("/withdraw/withdraw", mapOf("applyMoney" to amount))!!.isSuccess())

    /**
     * The current card, or null when there is none (see `cardIsDeletedThenAddedAgain`).
     */
    private fun card() = post<BankBean>("/driverBankCard/getMyCard", emptyMap())!!.data

    @Test
    fun mineTabShowsTheDriver() {
        val main = mine()
        // The expected values are the seeded driver's.
        assertEquals("320.50", text(main, R.id.tv_money))
        assertEquals("张师傅", text(main, R.id.tv_user_name))
        assertEquals("13800000001", text(main, R.id.tv_user_phone))
        assertEquals("1", text(main, R.id.tv_order_num))
        // The authenticated badge is shown for the seeded driver.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.img_driver_authed).visibility)
    }

    @Test
    fun sessionEndedOnTheServerSignsOutOnceAtTheNextCall() {
        val token = login().token
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        passLocationPrompt()
        // Reads and discards every start so far, so the count below sees only starts that come
        // after logout.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Ends the session on the server with the token the app still holds.
        postAs(token, "/user/logout") // the session is ended on the server
        // two calls refused at once: the Mine tab's and the Messages tab's
        main.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(3, false)
        main.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2, false)
        // Signing out clears the stored token.
        waitUntil("signed out") { UserInstance.getInstance().token.isNullOrEmpty() }
        // Gives the second refused call time to return, so a second login screen, if started,
        // would be counted below.
        Thread.sleep(300)
        waitUntil { true }
        // Reads started intents until none is left. Exactly one login screen is expected for the
        // two refused calls.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(Activity_Login::class.java.name), opened)
        // Logging in again restores the Mine tab with its balance.
        assertEquals("320.50", text(mine(), R.id.tv_money)) // a fresh login works again
    }

    @Test
    fun avatarIsPickedUploadedAndSaved() {
        val info = tap(mine(), R.id.tab_user_info)
        // Storage and camera permissions are granted before the avatar tap, so the picker can
        // open.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        info.findViewById<View>(R.id.tab_user_avatar).performClick()
        val picker = shadowOf(app).nextStartedActivity ?: throw AssertionError("picker not opened")
        // The cropped file holds 3 bytes and the compressed file 2, so the uploaded bytes show
        // which path was sent.
        val cropped = File.createTempFile("crop", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val compressed = File.createTempFile("small", ".png").apply { writeBytes(byteArrayOf(4, 5)) }
        val media = LocalMedia().apply {
            path = "content://media/external/images/media/7"; mimeType = "image/png"
            isCut = true; cutPath = cropped.path; isCompressed = true; compressPath = compressed.path
        }
        // Returns the picked media to the profile page as the picker's result.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        waitUntil("avatar saved") { me().headPortrait.isNotEmpty() }
        // The file behind the saved URL holds 4 and 5, the compressed file's bytes, so the
        // compressed image is what was uploaded.
        assertEquals(listOf<Byte>(4, 5), URL(me().headPortrait).readBytes().toList())
        waitUntil("tip") { tip().contains("头像修改成功") }
        // The user info stored on the device carries the same avatar URL as the server.
        assertEquals(me().headPortrait, UserInstance.getInstance().readUserInfo().headPortrait)
    }

    @Test
    fun nicknameIsSavedAndShownOnMine() {
        val main = mine()
        // Profile page first, then the nickname editor from it. Each `tap` follows one started
        // page.
        val edit = tap(tap(main, R.id.tab_user_info), R.id.tab_nickname)
        // The editor opens with the current nickname filled in.
        assertEquals("张师傅", text(edit, R.id.et_nickname))
        type(edit, R.id.et_nickname, "李师傅")
        edit.findViewById<View>(R.id.tv_save).performClick()
        waitUntil("saved") { edit.isFinishing }
        assertEquals("李师傅", me().nickName)
        // A fresh main screen shows the nickname read from the server.
        assertEquals("李师傅", text(mineTab(), R.id.tv_user_name))
    }

    @Test
    fun phoneIsChangedWithAnSmsCode() {
        val edit = tap(tap(mine(), R.id.tab_user_info), R.id.change_phone)
        type(edit, R.id.et_Account, "13800000001")
        edit.findViewById<View>(R.id.tab_submit).performClick()
        // Entering the current number is refused with a tip before any code is requested.
        assertTrue(tip().contains("新手机号不能与旧手机号相同"))
        type(edit, R.id.et_Account, "13911112222")
        edit.findViewById<View>(R.id.tv_get_code).performClick()
        // The code is sent to the new number, and the test reads it back from the backend.
        waitUntil("sms") { backend.lastSmsCode("13911112222") != null }
        type(edit, R.id.et_Pwd, backend.lastSmsCode("13911112222"))
        edit.findViewById<View>(R.id.tab_submit).performClick()
        // The editor finishes itself once the new number is bound.
        waitUntil("bound") { edit.isFinishing }
        assertEquals("13911112222", me().phone)
        assertEquals("13911112222", text(mineTab(), R.id.tv_user_phone))
    }

    @Test
    fun walletShowsBalances() {
        val wallet = tap(mine(), R.id.tab_wallet)
        // Waits for the wallet's load; 320.50 is the seeded balance that can be withdrawn.
        waitUntil("balances") { text(wallet, R.id.tv_can_with_draw_money) == "320.50" }
        assertEquals("88.00", text(wallet, R.id.tv_cant_with_draw_money))
    }

    @Test
    fun withdrawLowersTheBalance() {
        val page = tap(mine(), R.id.tab_with_draw)
        // The page shows the seeded card's bank and the balance; the card button offers editing,
        // since a card exists.
        waitUntil("card and balance") { text(page, R.id.tv_bank_name) == "中国工商银行" && text(page, R.id.tv_all_money) == "320.50" }
        assertEquals("修改", text(page, R.id.tab_add_or_edit_card))
        // Take-all copies the whole balance into the amount field.
        page.findViewById<View>(R.id.tab_take_all_money).performClick()
        assertEquals("320.50", text(page, R.id.et_money))
        type(page, R.id.et_money, "20.50")
        page.findViewById<View>(R.id.tab_submit).performClick()
        // 320.50 − 20.50 leaves 300.00, shown on the page and stored on the server.
        waitUntil("new balance") { text(page, R.id.tv_all_money) == "300.00" }
        assertEquals("300.00", me().driverCurrentMoney)
    }

    @Test
    fun withdrawRefusesEmptyOrZero() {
        val page = tap(mine(), R.id.tab_with_draw)
        for (amount in listOf("", "0", ".")) {
            // Keeps the previous dialog, so each amount must raise a new tip; an old tip cannot
            // satisfy the check.
            val before = ShadowDialog.getLatestDialog()
            type(page, R.id.et_money, amount)
            page.findViewById<View>(R.id.tab_submit).performClick()
            assertTrue(ShadowDialog.getLatestDialog() !== before && tip().contains("提现金额必须大于0"))
        }
        // None of the three refused amounts changed the balance.
        assertEquals("320.50", me().driverCurrentMoney)
    }

    @Test
    fun withdrawalRecordAndItsProgress() {
        val main = mine()
        // The withdrawal is made through the API before the records page opens, so it must appear
        // as the first row.
        withdraw("20.50")
        val records = tap(tap(main, R.id.tab_wallet), R.id.tab_with_draw_detail)
        waitUntil("row") { rows(records).isNotEmpty() }
        assertTrue(rows(records)[0].containsAll(listOf("中国工商银行", "20.50", "提现中")))
        list(records).getChildAt(0).performClick()
        // Tapping the row starts the progress page, which `follow` sets up.
        val progress = follow()
        waitUntil("progress") { text(progress, R.id.tv_money) == "20.50" }
        assertEquals(listOf("中国工商银行", "张三", "6222020200112233445"),
            listOf(text(progress, R.id.tv_bank_account), text(progress, R.id.tv_username), text(progress, R.id.tv_bank_card_num)))
    }

    @Test
    fun incomeDetailsListBalanceLog() {
        val income = tap(tap(mine(), R.id.tab_wallet), R.id.tab_income_detail)
        waitUntil("row") { rows(income).isNotEmpty() }
        // The first income row shows the seeded order income, with its sign.
        assertTrue(rows(income)[0].containsAll(listOf("+150.00", "订单收入：DD20240520100000301")))
    }

    @Test
    fun listsLoadASecondPageAndRefresh() {
        val main = mine()
        // `"1.0$it"` gives "1.00" to "1.09", then "1.010" for the eleventh, so eleven small
        // withdrawals go through.
        repeat(11) { withdraw("1.0$it") }
        val wallet = tap(main, R.id.tab_wallet)
        // The seed holds two withdrawals; each new one is also a balance line, beside the seed's one.
        for ((tab, total) in listOf(R.id.tab_with_draw_detail to 13, R.id.tab_income_detail to 13)) {
            val page = tap(wallet, tab)
            // The list fragment's refresh layout is used to start load-more and refresh directly.
            val layout = page.supportFragmentManager.fragments.filterIsInstance<SimpleListFragment<*>>().single().smartRefreshLayout
            // The first page holds 10 rows.
            waitUntil("page 1") { rows(page).size == 10 }
            layout.autoLoadMore()
            // Two seconds of looper time let the refresh layout's timed steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The adapter count includes rows not yet laid out, so the second page is checked by
            // total.
            waitUntil("page 2") { list(page).adapter!!.itemCount == total }
            withdraw("9.99")
            layout.autoRefresh()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // After refresh the newest record, the 9.99 withdrawal, is the first row.
            waitUntil("refreshed") { rows(page).firstOrNull()?.any { it.endsWith("9.99") } == true }
        }
    }

    @Test
    fun emptyListsShowTheEmptyView() {
        // This number has no records, so both lists start empty.
        val wallet = tap(mine("13900000009"), R.id.tab_wallet)
        for (tab in listOf(R.id.tab_with_draw_detail, R.id.tab_income_detail)) {
            val page = tap(wallet, tab)
            waitUntil("empty view") { rows(page).flatten().contains("暂无数据") }
        }
    }

    @Test
    fun editingTheCardKeepsANewlyChosenBank() {
        val withdraw = tap(mine(), R.id.tab_with_draw)
        val page = tap(withdraw, R.id.tab_add_or_edit_card)
        waitUntil("card") { text(page, R.id.tv_user_name) == "张三" }
        val banks = chooser(page)
        // Taps the child at twice the bank's place in the container's text list; for example, the
        // third text maps to child 4.
        banks.getChildAt(texts(banks).indexOf("招商银行") * 2).performClick()
        // The chosen bank's name replaces the old one on the card page.
        waitUntil { text(page, R.id.tv_back_name) == "招商银行" }
        type(page, R.id.et_bank_card_num, "6225880011223344")
        page.findViewById<View>(R.id.tab_save).performClick()
        waitUntil("saved") { card().cardNumber == "6225880011223344" }
        // The saved card keeps its id and now carries the chosen bank's id and name.
        assertEquals(listOf("21", "4", "招商银行"), card().run { listOf(id, bankId, bankName) })
        // Back before the page closes itself: the withdraw page's reload outlives the card page.
        synchronized(backend) { back(page, withdraw) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The reload started when the withdraw page resumed still completes, and shows the new
        // bank.
        waitUntil("withdraw page reloaded") { text(withdraw, R.id.tv_bank_name) == "招商银行" }
    }

    @Test
    fun cardIsDeletedThenAddedAgain() {
        val withdraw = tap(mine(), R.id.tab_with_draw)
        var page = tap(withdraw, R.id.tab_add_or_edit_card)
        // The delete button is visible only while a card exists.
        waitUntil("card") { page.findViewById<View>(R.id.tab_delete).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.tab_delete).performClick()
        // Deletion happens only after the confirm dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        waitUntil("deleted") { card() == null }
        // Reopens the card page from the withdraw page, now with no card.
        page = tap(withdraw, R.id.tab_add_or_edit_card)
        waitUntil("no card") { page.findViewById<View>(R.id.tab_delete).visibility == View.GONE }
        type(page, R.id.tv_user_name, "张三")
        val banks = chooser(page)
        // Child 2 of the bank container, checked below as the bank saved.
        banks.getChildAt(2).performClick()
        type(page, R.id.et_bank_detail_name, "杭州支行")
        type(page, R.id.et_bank_card_num, "6217000011112222")
        page.findViewById<View>(R.id.tab_save).performClick()
        waitUntil("added") { card()?.cardNumber == "6217000011112222" }
        // The card added through the form is stored with the bank chosen at child 2.
        assertEquals("中国建设银行", card().bankName)
    }
}
