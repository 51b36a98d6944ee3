package com.ark.hypercleaner.cn;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The games the user picked for game boost, kept in order of adding. */
public final class GameBoostConfig {

    public static final MmkvHelper storage = MmkvHelper.Companion.getInstance("MMKV_FILE_GAME_BOOST");

    /** Well-known games, listed ahead of the others. */
    public static final List<String> preferredGames = Arrays.asList(
            "com.tencent.tmgp.sgame", "com.tencent.tmgp.pubgmhd", "com.tencent.tmgp.speedmobile");

    private static final String KEY_GAMES = "MMKV_KEY_GAME_BOOST_GAMES";

    private GameBoostConfig() {
    }

    /** Package names of the picked games. */
    public static List<String> getGames() {
        String games = storage.getString(KEY_GAMES, "");
        return TextUtils.isEmpty(games) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(games.split(",")));
    }

    public static void putGames(List<String> games) {
        storage.putString(KEY_GAMES, TextUtils.join(",", games));
    }
}
