/*
 * Callback contract that receives a url string and an int position.
 */
package com.evvavik.evvavik.interfaces;

public interface SingleClickListener
{
     void onSingleClick(String url, int position);
}
