/*
 * Room database whose only entity is the cart table, reached through roomDao. getAppDatabase keeps
 * one instance and builds a new one whenever it is called with a different applicationContext.
 */
package com.talmetor.app123486.RoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CartTableEntity::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun roomDao(): RoomDao

    companion object {
        /**
         * Only read or written inside the synchronized getAppDatabase.
         */
        private var instance: AppDataBase? = null
        private var owner: Context? = null

        /** One database per application; a new application (as each test run makes) opens its own. */
        @JvmStatic
        @Synchronized
        fun getAppDatabase(context: Context): AppDataBase? {
            // Identity check: only a different applicationContext object triggers a rebuild, not
            // an equal one.
            if (instance == null || owner !== context.applicationContext) {
                owner = context.applicationContext
                instance = Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "cart.db").build()
            }
            return instance
        }
    }
}
