/*
 * A single public field holds the token text from that answer.
 */
package com.melvorix.camera.model;

/**
 * The segmentation API's token answer.
 */
public class TokenData {
    public String access_token;
}
