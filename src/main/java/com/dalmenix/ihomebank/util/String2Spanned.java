package com.dalmenix.ihomebank.util;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 解析：把带 html 标签的字符串转成 Spanned
 */
public class String2Spanned implements JsonDeserializer<Spanned> {

    @Override
    public Spanned deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Html.fromHtml(json.getAsString());
    }
}
