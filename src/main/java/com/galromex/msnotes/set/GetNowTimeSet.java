package com.galromex.msnotes.set;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current local time, as notes are stamped and stored with it.
 */
public class GetNowTimeSet {

    public static String getNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
