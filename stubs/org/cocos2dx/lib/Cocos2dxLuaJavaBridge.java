/*
 * Stand-in for the Cocos2d-x engine's Lua bridge, the Lua game's side: prints each call and
 * keeps what reaches Lua, in order, where the example and the tests read it.
 */
package org.cocos2dx.lib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class Cocos2dxLuaJavaBridge {
    /**
     * "handle <- text" for a stored Lua function, "name <- text" for a Lua global.
     */
    public static final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    private Cocos2dxLuaJavaBridge() {
    }

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        call(luaFunctionId + " <- " + value);
    }

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        call(luaFunctionName + " <- " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        System.out.println("Lua: release " + luaFunctionId);
    }

    private static void call(String call) {
        System.out.println("Lua: " + call);
        calls.add(call);
    }
}
