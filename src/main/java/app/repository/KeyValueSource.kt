package app.repository

/**
 * The key-value store of the app's database, as its users depend on it.
 */
interface KeyValueSource
