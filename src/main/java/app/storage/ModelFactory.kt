/*
 * Function object that builds a fresh StateHolder each time it is invoked.
 */
package app.storage

class ModelFactory : () -> StateHolder {
    companion object {
        val instance = ModelFactory()
    }
    override fun invoke() :StateHolder {
        return StateHolder()
    }
}
