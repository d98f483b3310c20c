package com.draladex.app.emailverification

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.draladex.databinding.ChangeMailAskPasswordFragmentBinding
import com.draladex.util.validation.Validators

/**
 * Second page of the email change: the current password, which confirms the change.
 */
class ChangeMailAskPasswordFragment : Fragment() {

    private lateinit var binding: ChangeMailAskPasswordFragmentBinding

    private val actions: ChangeMailActions
        get() = requireActivity() as ChangeMailActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangeMailAskPasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val validators = Validators.newValidators()
        validators.addNotEmptyValidator(binding.edtPassword)
        binding.chkShowPassword.setOnCheckedChangeListener { _, checked ->
            binding.edtPassword.inputType = if (checked) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // a password input type switches to monospace and moves the cursor: restore both
            binding.edtPassword.typeface = Typeface.SANS_SERIF
            binding.edtPassword.setSelection(binding.edtPassword.text.length)
        }
        binding.txtForgotPassword.setOnClickListener { actions.onPasswordForgotten() }
        binding.btnContinue.setOnClickListener {
            if (validators.showErrors()) {
                actions.onCheckPassword(binding.edtPassword.text.toString())
            }
        }
    }
}
