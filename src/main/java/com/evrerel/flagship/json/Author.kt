/*
 * Holds an author's name; toString returns it, empty by default.
 */
package com.evrerel.flagship.json

class Author(val name: String = "") {
    override fun toString() = name
}
