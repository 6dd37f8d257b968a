package form.master;

import form.BaseForm;

/** Base of the master forms: Edit and Delete follow the selected row */
public class BaseMaster extends BaseForm {

    @Override
    protected void rowSelectionChanged() {
        setFormState(formState);
    }
}
