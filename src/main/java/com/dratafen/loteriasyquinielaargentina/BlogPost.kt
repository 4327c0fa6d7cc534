/*
 * Mutable data class holding five text fields of one post.
 */
package com.dratafen.loteriasyquinielaargentina

data class BlogPost(
    var title: String,
    var fecha: String,
    var image: String,
    var number: String,
    var bolet: String) {

    override fun toString(): String {
        // Lists fecha after number, unlike the constructor order.
        return "BlogPost(title='$title', image='$image', number='$number', fecha='$fecha', bolet='$bolet')"
    }
}
