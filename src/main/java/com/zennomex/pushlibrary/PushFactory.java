/*
 * Maps the integer device OS code to a push provider. Codes 1, 2 and 5 build provider classes
 * directly. Codes 3 and 4 load their class by name through reflection, so those modules can be
 * absent. Any other code, or a reflective load that fails, falls back to JPush, so the result is
 * never null.
 */
package com.zennomex.pushlibrary;

import com.flyme.FlymePush;
import com.zennomex.baselibrary.utils.LogUtils;
import com.huawei.HMSPush;
import com.jpush.JPush;
import com.xiaomi.MIPush;

public class PushFactory {
    public IPush getPush(int deviceOS) {
        IPush push = null;
        LogUtils.e("PUSH",deviceOS+"");
        switch (deviceOS) {
            case 1: //华为
                push = new HMSPush();
                break;
            case 2: //小米
                push = new MIPush();
                break;
            case 3://融云
                try {
                    // A missing class or failed instantiation prints the stack trace, leaves push
                    // null, and gets JPush below.
                    Class<?> rongClazz = Class.forName("com.zennomex.rongim.RongPush");
                    push = (IPush) rongClazz.newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                break;
            case 4://网易
                try {
                    // Same optional loading as case 3.
                    Class<?> netClazz = Class.forName("com.zennomex.neteaseimlib.NetPush");
                    push = (IPush) netClazz.newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                break;
            case 5://Flyme
                push = new FlymePush();
                break;
            default:
                break;
        }
        // The single fallback point for unknown codes and failed loads.
        if (push == null) push = new JPush();
        return push;
    }
}
