/*
 * Looks up the exact requested class in the creator map, so a subclass or superclass of a
 * registered key does not match.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Creates each view model that a screen asks for through the provider that the graph holds for
 * its class.
 */
class ViewModelFactory(private val creators: Map<Class<*>, Provider<*>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: throw IllegalArgumentException("No view model provider for $modelClass")
        // The unchecked cast holds only while each key is paired with a provider of that same
        // class.
        return creator.get() as T
    }
}
