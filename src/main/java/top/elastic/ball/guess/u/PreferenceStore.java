package top.elastic.ball.guess.u;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;

    private PreferenceStore() {      }

    public static PreferenceStore getInstance() {
        if(instance == null){
            synchronized (PreferenceStore.class){
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    // Reads a value whose type is taken from the default value; other types yield null.
    public Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("luckMaster", Context.MODE_PRIVATE);
        String type = defaultValue.getClass().getSimpleName();
        if("Integer".equals(type)) return sp.getInt(key, (Integer) defaultValue);
        if("Boolean".equals(type)) return sp.getBoolean(key, (Boolean) defaultValue);
        if("String".equals(type)) return sp.getString(key, (String) defaultValue);
        return null;
    }

    public void put(Context context, String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "luckMaster", Context.MODE_PRIVATE).edit();
        if ("Integer".equals(type)) editor.putInt(key, (Integer) value);
        else if ("Boolean".equals(type)) editor.putBoolean(key, (Boolean) value);
        else if ("String".equals(type)) editor.putString(key, (String) value);
        editor.apply();
    }
}
