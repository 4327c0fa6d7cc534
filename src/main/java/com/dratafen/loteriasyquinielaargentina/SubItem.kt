/*
 * Holds one number string, shown as a single cell by MyAdapter.
 */
package com.dratafen.loteriasyquinielaargentina

data class SubItem(var number: String)
