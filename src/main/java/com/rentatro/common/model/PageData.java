package com.rentatro.common.model;

import java.util.List;

/**
 * One page of a list answer.
 */
public class PageData<T> {
    /**
     * Null when the answer has no records key.
     */
    public List<T> records;
}
