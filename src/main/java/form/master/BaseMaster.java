package form.master;

import form.BaseForm;

/** Base of the master forms: Edit and Delete follow the selected row */
public class BaseMaster extends BaseForm {

    @Override
    protected void rowSelectionChanged() {
        if (formState == FormState.NORMAL) {
            enableButton(baseEditButton, fetchEntityFromList() != null);
            enableButton(baseDeleteButton, fetchEntityFromList() != null);
        }
    }
}
