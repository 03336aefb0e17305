package app.util

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.velrilix.lasexta.R

/**
 * On Android 13 and above, a launched request reports its result through
 * requestPermissionLauncher, not callback. callback runs directly only when the permission is
 * already granted, on older versions, or when the user declines the dialog.
 */
fun AppCompatActivity.requestNotificationPermission(
    requestPermissionLauncher: ActivityResultLauncher<String>,
    callback: (isGranted: Boolean) -> Unit
) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        // Comprobar si ya tenemos el permiso
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED -> {
                // El permiso ya fue concedido, podemos mostrar notificaciones
                callback(true)
            }

            // True after an earlier denial that did not block future prompts. The dialog then
            // explains before asking again.
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                // Mostrar una explicación personalizada antes de solicitar el permiso
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title_hmm))
                    .setMessage(getString(R.string.dialog_message_hmm))
                    .setPositiveButton(getString(R.string.accept)) { _, _ ->
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                    .setNegativeButton(getString(R.string.no_gracias)) { _, _ ->
                        callback(false)
                    }
                    .show()
            }

            else -> {
                // Solicitar el permiso directamente
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    } else {
        // Si la versión es menor a 13, no es necesario pedir el permiso
        callback(true)
    }
}
