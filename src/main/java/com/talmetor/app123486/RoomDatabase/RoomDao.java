/*
 * Cart access for Room: rows come back ordered by id, which is insertion order when ids are
 * generated; updateQuantity and deleteRow act on one id and return the number of rows changed, 0
 * if none matches.
 */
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

    @Query("UPDATE cart SET productQuantity = :quantity WHERE id = :id")
    int updateQuantity(int id, String quantity);

    @Query("DELETE FROM cart WHERE id = :id")
    int deleteRow(int id);

    @Query("DELETE FROM cart")
    void clear();
}
