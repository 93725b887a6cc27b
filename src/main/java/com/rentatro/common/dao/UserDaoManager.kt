package com.rentatro.common.dao

import com.rentatro.common.App
import com.rentatro.common.entity.User

/**
 * User rows of the current user's database (App.setUpDatabase); does nothing while none is open.
 */
object UserDaoManager {
    fun insert(user: User) {
        // userDao is null while no database is open; the call is then dropped.
        App.userDao()?.insert(user)
    }

    fun delete(uid: String) {
        App.userDao()?.delete(User().apply { id = uid })
    }
}
