package app.network

import dagger.Module

/**
 * One of the modules of the app's graph. The cache interceptor that the graph takes through it is
 * NetworkModule's.
 */
@Module
class CacheModule
