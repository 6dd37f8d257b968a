/*
 * Edits a Series record with code and description text fields and two number spinners, each
 * READ_WRITE bound to a property under entityContainer.series. The constructor builds and binds
 * everything in initComponents. It then passes seriesCodeField to addBaseEditableOnAdd and the
 * other three inputs to addBaseEditableAlways, both inherited from BasePanel. getEntity and
 * setEntity only read or replace the Series held by entityContainer, which every binding uses as
 * its source.
 */
package panel;

import entity.Series;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SeriesPanel extends BasePanel
{
    private JTextField seriesCodeField;
    private JTextField seriesDescField;
    private JSpinner lastSeriesField;
    private JSpinner seriesLengthField;
    /**
     * Source object of all four bindings. Replacing its series through setEntity is how the panel
     * is pointed at another record.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private BindingGroup bindingGroup;

    public SeriesPanel()
    {
        initComponents();
        // The code field is the only one given to addBaseEditableOnAdd. The description and both
        // spinners go to addBaseEditableAlways.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesDescField);
        addBaseEditableAlways(lastSeriesField);
        addBaseEditableAlways(seriesLengthField);
    }

    @Override
    public Object getEntity()
    {
        // Reads back through entityContainer, the same object the bindings read from and write to.
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity)
    {
        // The cast throws ClassCastException for any non-null object that is not a Series. Null
        // passes through to the container.
        entityContainer.setSeries((Series) entity);
    }

    /**
     * Builds, binds and lays out the widgets. bind() runs last so all four bindings added before
     * it are active.
     */
    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        seriesCodeField = new JTextField();
        seriesDescField = new JTextField();
        lastSeriesField = new JSpinner();
        seriesLengthField = new JSpinner();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        // All four inputs start disabled.
        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField");
        // The EL path reads entityContainer.getSeries().getSeriesCode(). READ_WRITE also writes
        // typed text back to that property.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        // A null seriesCode, or a container with no series so the path is unreadable, shows as an
        // empty text field rather than stale text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        seriesDescField.setEnabled(false);
        seriesDescField.setName("seriesDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesDesc}"), seriesDescField, BeanProperty.create("text"), "seriesDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        // The model uses Long values with step 1 and null minimum and maximum, so the spinner has
        // no bound either way. For example, arrow-up from 41 gives 42 and arrow-down from 0 gives
        // -1. Long values match the 0L fallback set below.
        lastSeriesField.setModel(new SpinnerNumberModel(Long.valueOf(0L), null, null, Long.valueOf(1L)));
        lastSeriesField.setEnabled(false);
        lastSeriesField.setName("lastSeriesField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastSeries}"), lastSeriesField, BeanProperty.create("value"), "lastSeriesFieldValue");
        // When lastSeries is null or unreadable, the spinner shows 0 as a Long, the same type as
        // the model's values.
        binding.setSourceNullValue(0L);
        binding.setSourceUnreadableValue(0L);
        bindingGroup.addBinding(binding);

        // Uses the same unbounded step-1 model as lastSeriesField, but over Integer, to match the
        // Integer 0 fallback for seriesLength below.
        seriesLengthField.setModel(new SpinnerNumberModel(Integer.valueOf(0), null, null, Integer.valueOf(1)));
        seriesLengthField.setEnabled(false);
        seriesLengthField.setName("seriesLengthField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesLength}"), seriesLengthField, BeanProperty.create("value"), "seriesLengthFieldValue");
        // The int 0 is boxed to Integer here, so a null or unreadable seriesLength shows as 0.
        binding.setSourceNullValue(0);
        binding.setSourceUnreadableValue(0);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Last Series:");
        jLabel3.setName("jLabel3");
        jLabel4.setText("Series Length:");
        jLabel4.setName("jLabel4");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The text fields stretch from a preferred width of 400. The spinners are fixed at 120
        // pixels, because preferred size is used as both their minimum and maximum.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(seriesDescField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(lastSeriesField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(seriesLengthField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // Each row aligns its input and label on the text baseline. The last gap can grow to
        // Short.MAX_VALUE, so extra height collects below the spinners.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(seriesDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lastSeriesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(seriesLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Activates all four bindings and fills the widgets from the container's current series.
        bindingGroup.bind();
    }
}
