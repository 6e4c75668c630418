package com.elrovio.album;
public class AlbumActivity extends android.app.Activity {}
