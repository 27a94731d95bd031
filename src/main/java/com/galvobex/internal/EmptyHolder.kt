/*
 * Class with no members and no behaviour.
 */
package com.galvobex.internal

class EmptyHolder {

}
