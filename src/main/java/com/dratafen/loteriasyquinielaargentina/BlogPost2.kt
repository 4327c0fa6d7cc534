/*
 * Mutable data class holding a title, a url and six further text fields.
 */
package com.dratafen.loteriasyquinielaargentina

data class BlogPost2(
    var title: String,
    var url: String,
    var previa: String,
    var primera: String,
    var matutina: String,
    var vespertina: String,
    var tarde: String,
    var nocturna: String) {

    override fun toString(): String {
        // Fields follow constructor order, with no space between title and url.
        return "BlogPost2(title='$title',url='$url', previa='$previa', primera='$primera', matutina='$matutina', vespertina='$vespertina', tarde='$tarde', nocturna='$nocturna')"
    }
}
