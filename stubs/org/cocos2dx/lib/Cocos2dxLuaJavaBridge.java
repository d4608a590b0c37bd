package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cocos2d-x's Lua bridge (the engine and its Lua VM are not rebuilt). It keeps each
 * global function name and value that Java calls, in order, for the game's side to read.
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static final List<String> functionNames = new ArrayList<String>();
    public static final List<String> values = new ArrayList<String>();

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        functionNames.add(luaFunctionName);
        values.add(value);
        return 0;
    }
}
