/*
 * Shows the error screen: onCreate inflates the ErrorActivityBinding layout, sets its root as the
 * content view and keeps the binding in a field.
 */
package simulator.gba.com

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import simulator.gba.com.databinding.ErrorActivityBinding

class ErrorActivity : AppCompatActivity() {
    lateinit var binding: ErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
