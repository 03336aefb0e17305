/*
 * Builds a one-line text for a playback error, prefixed by its ExoPlayer error type, or by CAUSE
 * for other exceptions. getExceptionInfo picks the branch and the private helpers supply the
 * detail; any exception they throw is swallowed there, leaving the default text.
 */
package com.devbrackets.android.exomedia.util

import com.google.android.exoplayer2.ExoPlaybackException

class ErrorParser
{

    private fun getCauseText(e: Exception): String
    {
        // Throws NullPointerException when there is no cause; getExceptionInfo catches it and
        // returns its default text.
        return e.cause!!.toString()
    }

    private fun getSourceInfo(e: ExoPlaybackException): String
    {
        var result = e.sourceException.message
        // Empty text or the literal "null" counts as absent, so the outer message is tried next,
        // then the inner class name.
        if (!result.isNullOrEmpty() && !result.equals("null", ignoreCase = true))
        {
            return result
        }


        result = e.message
        if (!result.isNullOrEmpty() && !result.equals("null", ignoreCase = true))
        {
            return result
        }


        return try
        {
            e.sourceException.javaClass.toString()
        }
        catch (ex: Exception)
        {
            // Falls back to this class name only if reading the inner exception throws here.
            ExoPlaybackException::class.java.toString()
        }

    }

    private fun getUnexpectedInfo(e: ExoPlaybackException): String
    {
        var result = e.unexpectedException.message
        if (!result.isNullOrEmpty() && !result.equals("null", ignoreCase = true))
        {
            return result
        }


        result = e.message
        if (!result.isNullOrEmpty() && !result.equals("null", ignoreCase = true))
        {
            return result
        }


        return try
        {
            e.unexpectedException.javaClass.toString()
        }
        catch (ex: Exception)
        {
            ExoPlaybackException::class.java.toString()
        }

    }

    fun getExceptionInfo(ex: Exception): String
    {
        // Returned unchanged when any branch below throws.
        var result = "exoplayer caused an exception in getExceptionInfo"

        try
        {
            if (ex is ExoPlaybackException)
            {
                when (ex.type)
                {
                    ExoPlaybackException.TYPE_SOURCE -> result = "SOURCE: " + getSourceInfo(ex)
                    // A null renderer message gives "RENDERER: null".
                    ExoPlaybackException.TYPE_RENDERER -> result = "RENDERER: " + ex.rendererException.message
                    ExoPlaybackException.TYPE_UNEXPECTED -> result = "UNEXPECTED: " + getUnexpectedInfo(ex)
                    ExoPlaybackException.TYPE_REMOTE -> result = "REMOTE: " + getCauseText(ex)
                    else -> result = "EXOPLAYBACK: " + getCauseText(ex)
                }
            }
            else
            {
                result = "CAUSE: " + getCauseText(ex)
            }
        }
        catch (ex2: Exception)
        {
        }

        return result
    }

}
