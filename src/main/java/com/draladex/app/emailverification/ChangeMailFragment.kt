package com.draladex.app.emailverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.draladex.databinding.ChangeMailFragmentBinding
import com.draladex.util.validation.Validators

/**
 * First page of the email change: the new email, checked as an email before going on.
 */
class ChangeMailFragment : Fragment() {

    private lateinit var binding: ChangeMailFragmentBinding

    private val actions: ChangeMailActions
        get() = requireActivity() as ChangeMailActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangeMailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val validators = Validators.newValidators()
        validators.addEmailValidator(binding.edtEmail)
        binding.btnContinue.setOnClickListener {
            if (validators.showErrors()) {
                actions.onEmailSelected(binding.edtEmail.text.toString().trim())
            }
        }
    }
}
