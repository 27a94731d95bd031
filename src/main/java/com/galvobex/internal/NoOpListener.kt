/*
 * Class with no members that implements ConfigMarker.
 */
package com.galvobex.internal

class NoOpListener : ConfigMarker {

}
