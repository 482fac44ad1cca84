package com.tom.commonframework.common.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for JumpUtil of the app maker's CoolBee module, which no registry serves: only the
 * member the app calls. It starts the given screen with the bundle as its extras.
 */
public class JumpUtil {

    public static void jump(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
