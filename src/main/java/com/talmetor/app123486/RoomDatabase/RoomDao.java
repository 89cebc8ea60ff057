package com.talmetor.app123486.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {
    @Query("SELECT * FROM cart ORDER BY id")
    List<CartTableEntity> getProducts();

    @Insert
    long insert(CartTableEntity row);
}
