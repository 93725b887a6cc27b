package com.rentatro.common.config;

import skin.support.app.SkinLayoutInflater;

/**
 * Skin inflater for the basic AppCompat widgets, registered first in App.initSkin.
 */
public class MySkinAppCompatViewInflater implements SkinLayoutInflater {
}
