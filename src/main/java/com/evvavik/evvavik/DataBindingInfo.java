/*
 * Marker class whose annotation records data binding build information.
 */
package com.evvavik.evvavik;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
