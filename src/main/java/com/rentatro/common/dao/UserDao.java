/*
 * Declares the storage operations on User records: write, remove, change, list all, and look up
 * one by id.
 */
package com.rentatro.common.dao;

import com.rentatro.common.entity.User;

import java.util.List;

public interface UserDao {
    void insert(User user);

    void delete(User user);

    void update(User user);

    List<User> findAll();

    User findById(String id);
}
