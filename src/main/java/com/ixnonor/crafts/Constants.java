package com.ixnonor.crafts;

import java.util.regex.Pattern;

/**
 * Deep-link markers. Each pattern splits a link at its marker, so part 1 of the split is the text
 * after the marker.
 */
public class Constants {

    public static final Pattern Referrer_URL_pattern = Pattern.compile(Pattern.quote("nailart.example/referralurl/"));
    public static final Pattern SHareURL_pattern = Pattern.compile(Pattern.quote("nailart.example/share/"));
    public static final Pattern Category_pattern = Pattern.compile(Pattern.quote("nailart.example/category/"));
    public static final Pattern article_pattern = Pattern.compile(Pattern.quote("nailart.example/article/"));
    public static final Pattern URL_pattern = Pattern.compile(Pattern.quote("nailart.example/openurl/"));
    public static final Pattern URL_pattern2 = Pattern.compile(Pattern.quote("nailart.example/openurl2/"));
    public static final Pattern URLExternal_pattern = Pattern.compile(Pattern.quote("nailart.example/openurlexternally/"));
}
