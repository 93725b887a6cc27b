package com.rentatro.common.base;

import java.io.Serializable;

/**
 * One decoration of a user (bubble, background, frame...): BaseModel shows its image.
 */
public class Decoration_Info implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
