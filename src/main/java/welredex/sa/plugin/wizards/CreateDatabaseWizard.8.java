package welredex.sa.plugin.wizards;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import welredex.sa.SACollationTailorings;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {

	protected static final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz"); //$NON-NLS-1$
	
    protected boolean				_useLocalEngine;
    protected SAServer				_server;
    protected SAServer				_tempLocalEngine;
	
	protected SAServerUtils.CreateDatabaseParms	_parms;
	protected boolean				_isCharCollationICU;
	protected boolean				_isNcharCollationICU;
	protected boolean				_createForCe;

	protected class CollationTailoringPage
	extends SQLAnyBaseWizardPageController
	implements ItemListener, PopupMenuListener, ActionListener {
		
		protected SQLAnyLabel							_charCollationTextLabel;
		protected SQLAnyLabel							_charCollationNameTextLabel;
		protected SQLAnyLabel							_charCollationNameLabel;
		protected SQLAnyLabel							_charCaseSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_charCaseSensitivityComboBox;
		protected SQLAnyLabel							_charAccentSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_charAccentSensitivityComboBox;
		protected SQLAnyLabel							_charPunctuationSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_charPunctuationSensitivityComboBox;
		protected SQLAnyLabel							_charLocaleTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_charLocaleComboBox;
		protected SQLAnyLabel							_charSortTypeTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_charSortTypeComboBox;
		protected SybButton								_charResetButton;

		protected SQLAnyLabel							_ncharCollationTextLabel;
		protected SQLAnyLabel							_ncharCollationNameTextLabel;
		protected SQLAnyLabel							_ncharCollationNameLabel;
		protected SQLAnyLabel							_ncharCaseSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_ncharCaseSensitivityComboBox;
		protected SQLAnyLabel							_ncharAccentSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_ncharAccentSensitivityComboBox;
		protected SQLAnyLabel							_ncharPunctuationSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_ncharPunctuationSensitivityComboBox;
		protected SQLAnyLabel							_ncharLocaleTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_ncharLocaleComboBox;
		protected SQLAnyLabel							_ncharSortTypeTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>	_ncharSortTypeComboBox;
		protected SybButton								_ncharResetButton;

		protected CollationTailoringPage(final SCDialogSupport dialogSupport) {
			
			super(
					dialogSupport,
					ICON_CREATE_DB_WIZ,
					Support.getString("DATABASE_WIZ_WIZT_COLLATION_TAILORING"), //$NON-NLS-1$
					Support.getString("DATABASE_WIZ_WIZD_COLLATION_TAILORING"), //$NON-NLS-1$
					16777312);

			SQLAnyGridBagPanel		panel;
			SQLAnyGridBagPanel		ncharPanel;
			int						row;

			panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
			row = 0;

			_charCollationTextLabel = new SQLAnyLabel(Support.getString("LABL_CHAR_COLLATION")); //$NON-NLS-1$
			panel.add(
					_charCollationTextLabel,
					0, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charCollationNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME")); //$NON-NLS-1$
			_charCollationNameLabel = new SQLAnyLabel();
			panel.add(_charCollationNameTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(_charCollationNameLabel,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charCaseSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charCaseSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_CASE_SENSITIVITY")); //$NON-NLS-1$
			_charCaseSensitivityTextLabel.setLabelFor(_charCaseSensitivityComboBox);
			panel.add(_charCaseSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charCaseSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charAccentSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charAccentSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_ACCENT_SENSITIVITY")); //$NON-NLS-1$
			_charAccentSensitivityTextLabel.setLabelFor(_charAccentSensitivityComboBox);
			panel.add(_charAccentSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charAccentSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);
			
			_charPunctuationSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charPunctuationSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_PUNCTUATION_SENSITIVITY")); //$NON-NLS-1$
			_charPunctuationSensitivityTextLabel.setLabelFor(_charPunctuationSensitivityComboBox);
			panel.add(_charPunctuationSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charPunctuationSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charLocaleComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charLocaleTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_LOCALE")); //$NON-NLS-1$
			_charLocaleTextLabel.setLabelFor(_charLocaleComboBox);
			panel.add(_charLocaleTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charLocaleComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charSortTypeComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charSortTypeTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_SORT_TYPE")); //$NON-NLS-1$
			_charSortTypeTextLabel.setLabelFor(_charSortTypeComboBox);
			panel.add(_charSortTypeTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS_INDENT);
			panel.add(
					_charSortTypeComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_INDENT);

			panel.add(Box.createGlue(),
					0, row++,
					0, 0,
					1, 1,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE);

			_charResetButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_CHAR_RESET_TO_DEFAULTS")); //$NON-NLS-1$
			panel.add(_charResetButton,
					1, row++,
					0, 1,
					0, 0,
					GridBagConstraints.SOUTHEAST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);

			_panel.add(
					panel,
					0, 0,
					1, 1,
					0.5, 0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE);

			_panel.add(
					new JSeparator(SwingConstants.VERTICAL),
					1, 0,
					1, 1,
					0, 0,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS);

			ncharPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
			row = 0;

			_ncharCollationTextLabel = new SQLAnyLabel(Support.getString("LABL_NCHAR_COLLATION")); //$NON-NLS-1$
			ncharPanel.add(_ncharCollationTextLabel,
					0, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharCollationNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME")); //$NON-NLS-1$
			_ncharCollationNameLabel = new SQLAnyLabel();
			ncharPanel.add(_ncharCollationNameTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(_ncharCollationNameLabel,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharCaseSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharCaseSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_CASE_SENSITIVITY")); //$NON-NLS-1$
			_ncharCaseSensitivityTextLabel.setLabelFor(_ncharCaseSensitivityComboBox);
			ncharPanel.add(
					_ncharCaseSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharCaseSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharAccentSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharAccentSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_ACCENT_SENSITIVITY")); //$NON-NLS-1$
			_ncharAccentSensitivityTextLabel.setLabelFor(_ncharAccentSensitivityComboBox);
			ncharPanel.add(
					_ncharAccentSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharAccentSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharPunctuationSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharPunctuationSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_PUNCTUATION_SENSITIVITY")); //$NON-NLS-1$
			_ncharPunctuationSensitivityTextLabel.setLabelFor(_ncharPunctuationSensitivityComboBox);
			ncharPanel.add(
					_ncharPunctuationSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharPunctuationSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharLocaleComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharLocaleTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_LOCALE")); //$NON-NLS-1$
			_ncharLocaleTextLabel.setLabelFor(_ncharLocaleComboBox);
			ncharPanel.add(
					_ncharLocaleTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharLocaleComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharSortTypeComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharSortTypeTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_SORT_TYPE")); //$NON-NLS-1$
			_ncharSortTypeTextLabel.setLabelFor(_ncharSortTypeComboBox);
			ncharPanel.add(
					_ncharSortTypeTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS_INDENT);
			ncharPanel.add(
					_ncharSortTypeComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_INDENT);

			ncharPanel.add(Box.createGlue(),
					0, row++,
					0, 0,
					1, 1,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE);

			_ncharResetButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_NCHAR_RESET_TO_DEFAULTS")); //$NON-NLS-1$
			ncharPanel.add(
					_ncharResetButton,
					1, row++,
					0, 1,
					0, 0,
					GridBagConstraints.SOUTHEAST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);

			_panel.add(
					ncharPanel,
					2, 0,
					1, 1,
					0.5, 0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE);

			DialogUtils.makeComponentsSameWidth(new JComponent[] { panel, ncharPanel });
			
			_panel.add(Box.createGlue(),
					0, 1,
					0, 0,
					0, 1,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE);
			
			_init();
		}

		protected void _init() {

			SACollationTailorings.SortType					sortType;
			SQLAnyTextUserData								data;

			sortType = SACollationTailorings.SortType.getDefault();

			for(SACollationTailorings.AccentSensitivity sensitivity : SACollationTailorings.AccentSensitivity.values()) {
				
				data = new SQLAnyTextUserData(sensitivity.getLocalizedName(), sensitivity);
				_charAccentSensitivityComboBox.addItem(data);
				_ncharAccentSensitivityComboBox.addItem(data);
				
			}
			
			for(SACollationTailorings.PunctuationSensitivity sensitivity : SACollationTailorings.PunctuationSensitivity.values()) {
							
				data = new SQLAnyTextUserData(sensitivity.getLocalizedName(), sensitivity);
				_charPunctuationSensitivityComboBox.addItem(data);
				_ncharPunctuationSensitivityComboBox.addItem(data);
				
			}

			// Only the default sort type is offered
			
			_charSortTypeComboBox.addItem(new SQLAnyTextUserData(sortType.getLocalizedName(), sortType));
			_ncharSortTypeComboBox.addItem(new SQLAnyTextUserData(sortType.getLocalizedName(), sortType));

			_charLocaleComboBox.addItemListener(this);
			_charSortTypeComboBox.addPopupMenuListener(this);
			_charResetButton.addActionListener(this);
			
			_ncharLocaleComboBox.addItemListener(this);
			_ncharSortTypeComboBox.addPopupMenuListener(this);
			_ncharResetButton.addActionListener(this);

		}
		
		public void refresh() {

			_charCollationNameLabel.setText(_parms.charCollationName);
			_ncharCollationNameLabel.setText(_parms.ncharCollationName);

			_charCaseSensitivityComboBox.clear();
			_ncharCaseSensitivityComboBox.clear();
			
			for(SACollationTailorings.CaseSensitivity sensitivity : SACollationTailorings.CaseSensitivity.values()) {

				SQLAnyTextUserData data = new SQLAnyTextUserData(sensitivity.getLocalizedName(), sensitivity);
				if((_isCharCollationICU && sensitivity.isICU()) || (!_isCharCollationICU  && sensitivity.isNonICU())) {
					_charCaseSensitivityComboBox.addItem(data);
				}
				if((_isNcharCollationICU && sensitivity.isICU()) || (!_isNcharCollationICU  && sensitivity.isNonICU())) {
					_ncharCaseSensitivityComboBox.addItem(data);
				}
			}

			_charLocaleComboBox.clear();
			_ncharLocaleComboBox.clear();

			SQLAnyTextUserData data = new SQLAnyTextUserData(SACollationTailorings.LOCALE_DEFAULT, null);
			_charLocaleComboBox.addItem(data);
			_ncharLocaleComboBox.addItem(data);

			if(!_createForCe) {
				for(String locale : SACollationTailorings.LOCALES) {
					data = new SQLAnyTextUserData(locale, locale);
					_charLocaleComboBox.addItem(data);
					_ncharLocaleComboBox.addItem(data);
				}
			}
			
			_resetToDefaults(true);
			_resetToDefaults(false);
			
		}

		protected void _resetToDefaults(boolean isChar) {
			
			SACollationTailorings				tailoring;

			tailoring = SACollationTailorings.getDefaults(
							_useLocalEngine ? _tempLocalEngine : _server,
							isChar, 
							_parms.charCollationName,
							_parms.ncharCollationName,
							_parms.caseSensitiveValues,
							_parms.accentSensitivity);

			if(isChar) {
				_charCaseSensitivityComboBox.setSelectedUserData(tailoring.getCaseSensitivity());
				_charAccentSensitivityComboBox.setSelectedUserData(tailoring.getAccentSensitivity());
				_charPunctuationSensitivityComboBox.setSelectedUserData(tailoring.getPunctuationSensitivity());
				_charLocaleComboBox.setSelectedUserData(tailoring.getLocale());
				_charSortTypeComboBox.setSelectedUserData(tailoring.getSortType());
			} else {
				_ncharCaseSensitivityComboBox.setSelectedUserData(tailoring.getCaseSensitivity());
				_ncharAccentSensitivityComboBox.setSelectedUserData(tailoring.getAccentSensitivity());
				_ncharPunctuationSensitivityComboBox.setSelectedUserData(tailoring.getPunctuationSensitivity());
				_ncharLocaleComboBox.setSelectedUserData(tailoring.getLocale());
				_ncharSortTypeComboBox.setSelectedUserData(tailoring.getSortType());
			}

		}

	}

}
