package com.jh.news.news.activity;

/**
 * 视频新闻的正文页
 */
public class NewsContentActivity_forVideo extends NewsContentActivity {
}
