/*
 * Empty request body for the version query. It has no fields, so every instance carries the same
 * content.
 */
package com.example.houseworkhelper.conn.entity;

public class GetVersionReqBean {
}
