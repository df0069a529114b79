// Stand-in for NexusDialog (not served on Maven Central): a form's values by field name; a changed value refreshes its field.
package com.github.dkharrat.nexusdialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FormModel {
    private final Map<String, Object> values = new HashMap<>();
    private final FormController controller;

    FormModel(FormController controller) {
        this.controller = controller;
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        if (!Objects.equals(values.put(name, value), value)) {
            controller.refreshElement(name);
        }
    }
}
