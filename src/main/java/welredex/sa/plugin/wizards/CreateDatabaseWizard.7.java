package welredex.sa.plugin.wizards;
import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.SybButton;
import com.sybase.util.SybRadioButton;

import welredex.sa.SACollation;
import welredex.sa.SACollationTailorings;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController
{
	protected static final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz");
	protected static final Icon ICON_COLLATION     = SAUtils.getIcon("collation");

	protected boolean                                 _useLocalEngine;
	protected SAServer                                _server;
	protected String                                  _defaultCharCollation;
	protected String                                  _defaultNcharCollation;
	protected SAServerUtils.CreateDatabaseParms       _parms;
	protected boolean                                 _isCharCollationICU;
	protected boolean                                 _isNcharCollationICU;
	protected CollationTailoringPage                  _collationTailoringPage;

	//##########################################################################
	//# INNER CLASSES
	//##########################################################################

	/**
	 * Wizard page of the Create Database wizard that allows the user to
	 * choose the collation for the database.
	 */
	protected class CharCollationPage extends SQLAnyBaseWizardPageController
		implements ItemListener,
		           ListSelectionListener,
		           MouseListener
	{
		protected SQLAnyMultiLineLabel                        _charCollationTextMultiLineLabel;
		protected SybRadioButton                              _defaultCharCollationRadioButton;
		protected SQLAnyLabel                                 _defaultCharCollationLabel;
		protected SybRadioButton                              _suppliedCharCollationRadioButton;
		protected SQLAnyTable                                 _charCollationsTable;

		protected CharCollationPage(
			SCDialogSupport dlgSup)
		{
			super(dlgSup,
			      ICON_CREATE_DB_WIZ,
			      Support.getString("DATABASE_WIZ_WIZT_COLLATION"),
			      Support.getString("DATABASE_WIZ_WIZD_COLLATION"),
			      16777312);

			_charCollationTextMultiLineLabel  = new SQLAnyMultiLineLabel(
				Support.getString("DATABASE_WIZ_QUES_COLLATION"));
			_panel.add(_charCollationTextMultiLineLabel, 0, 0,  0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_defaultCharCollationRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_DEFAULT_COLLATION"));
			_defaultCharCollationLabel        = new SQLAnyLabel();
			_panel.add(_defaultCharCollationRadioButton, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_defaultCharCollationLabel,       1, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_suppliedCharCollationRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_SUPPLIED_COLLATION"));

			_charCollationsTable = new SQLAnyTable(new SQLAnyTableColumnInfo[]
			{
				new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),        Support.getString("TBLH_NAME_TTIP")),
				new SQLAnyTableColumnInfo(Support.getString("TBLH_DESCRIPTION"), Support.getString("TBLH_DESCRIPTION_TTIP"))
			});
			_charCollationsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_charCollationsTable.getScrollPane().setPreferredSize(new Dimension(575, 100));

			_panel.add(_suppliedCharCollationRadioButton,  0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_charCollationsTable.getScrollPane(), 0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,       SQLAnyPanelConstants.INSETS_INDENT);

			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
			{
				_defaultCharCollationRadioButton,
				_suppliedCharCollationRadioButton
			});

			_init();
		}

		protected void _init()
		{
			_defaultCharCollationRadioButton.addItemListener(this);
			_suppliedCharCollationRadioButton.addItemListener(this);
			_charCollationsTable.addListSelectionListener(this);
			_charCollationsTable.addMouseListener(this);
		}

		// ======================================================================
		// Superclass methods
		// ======================================================================

		public void refresh()
		{
			_defaultCharCollationLabel.setText(_defaultCharCollation);

			SACollation[] charCollations = null;
			if(_useLocalEngine)
			{
				charCollations = SACollation.getCharCollations();
			}
			else
			{
				charCollations = SACollation.getCharCollations(_server);
			}

			_charCollationsTable.clear();
			for(SACollation collation : charCollations)
			{
				_charCollationsTable.addRow(new Object[]
				{
					new SQLAnyIconTextData(ICON_COLLATION, collation.getName()),
					collation.getDescription()
				});
			}
			_charCollationsTable.setColumnWidthToFit(0);
			_charCollationsTable.setColumnWidthToFit(1);
		}

		public void enableComponents()
		{
			boolean isSuppliedCharCollationSelected = _suppliedCharCollationRadioButton.isSelected();

			_charCollationsTable.setEnabled(isSuppliedCharCollationSelected);

			setProceedButtonsEnabled(_defaultCharCollationRadioButton.isSelected() || (isSuppliedCharCollationSelected && _charCollationsTable.getSelectedRow() != -1));
		}

		public boolean verify()
		{
			if(_defaultCharCollationRadioButton.isSelected())
			{
				_parms.charCollationName = _defaultCharCollation;
			}
			else
			{
				_parms.charCollationName = _charCollationsTable.getTextAt(_charCollationsTable.getSelectedRow(), 0);
			}

			_isCharCollationICU = SACollation.isICU(_parms.charCollationName);

			return true;
		}

		public void releaseResources()
		{
			_defaultCharCollationRadioButton.removeItemListener(this);
			_suppliedCharCollationRadioButton.removeItemListener(this);
			_charCollationsTable.removeListSelectionListener(this);
			_charCollationsTable.removeMouseListener(this);

			_charCollationTextMultiLineLabel   = null;
			_defaultCharCollationRadioButton   = null;
			_defaultCharCollationLabel         = null;
			_suppliedCharCollationRadioButton  = null;
			_charCollationsTable               = null;

			super.releaseResources();
		}

		// ======================================================================
		// ItemListener methods
		// ======================================================================

		public void itemStateChanged(ItemEvent event)
		{
			_collationTailoringPage.setRefresh();
			enableComponents();
		}

		// ======================================================================
		// ListSelectionListener methods
		// ======================================================================

		public void valueChanged(ListSelectionEvent event)
		{
			_collationTailoringPage.setRefresh();
			enableComponents();
		}

		// ======================================================================
		// MouseListener methods
		// ======================================================================

		public void mouseClicked(MouseEvent event)
		{
			if(event.getClickCount() > 1)
			{
				goToNextPage();
			}
		}

		public void mouseEntered(MouseEvent event) { }

		public void mouseExited(MouseEvent event) { }

		public void mousePressed(MouseEvent event) { }

		public void mouseReleased(MouseEvent event) { }
	}

	/**
	 * Wizard page of the Create Database wizard that allows the user to
	 * choose the NCHAR collation and the accent sensitivity for the database.
	 */
	protected class NcharCollationPage extends SQLAnyBaseWizardPageController
		implements ItemListener,
		           ListSelectionListener
	{
		protected SQLAnyMultiLineLabel                        _ncharCollationTextMultiLineLabel;
		protected SybRadioButton                              _defaultNcharCollationRadioButton;
		protected SQLAnyLabel                                 _defaultNcharCollationLabel;
		protected SybRadioButton                              _suppliedNcharCollationRadioButton;
		protected SQLAnyTable                                 _ncharCollationsTable;
		protected SQLAnyMultiLineLabel                        _accentSensitivityTextMultiLineLabel;
		protected SybRadioButton                              _ignoreRadioButton;
		protected SybRadioButton                              _respectRadioButton;
		protected SybRadioButton                              _frenchRadioButton;

		protected NcharCollationPage(
			SCDialogSupport dlgSup)
		{
			super(dlgSup,
			      ICON_CREATE_DB_WIZ,
			      Support.getString("DATABASE_WIZ_WIZT_NCHAR_COLLATION"),
			      Support.getString("DATABASE_WIZ_WIZD_NCHAR_COLLATION"),
			      16777312);

			_ncharCollationTextMultiLineLabel  = new SQLAnyMultiLineLabel(
				Support.getString("DATABASE_WIZ_QUES_NCHAR_COLLATION"));
			_panel.add(_ncharCollationTextMultiLineLabel, 0, 0,  0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_defaultNcharCollationRadioButton  = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_DEFAULT_NCHAR_COLLATION"));
			_defaultNcharCollationLabel        = new SQLAnyLabel();
			_panel.add(_defaultNcharCollationRadioButton,  0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_defaultNcharCollationLabel,        1, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);

			_suppliedNcharCollationRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_SUPPLIED_NCHAR_COLLATION"));

			_ncharCollationsTable = new SQLAnyTable(new SQLAnyTableColumnInfo[]
			{
				new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),        Support.getString("TBLH_NAME_TTIP")),
				new SQLAnyTableColumnInfo(Support.getString("TBLH_DESCRIPTION"), Support.getString("TBLH_DESCRIPTION_TTIP"))
			});
			_ncharCollationsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_ncharCollationsTable.getScrollPane().setPreferredSize(new Dimension(575, 100));

			_panel.add(_suppliedNcharCollationRadioButton,  0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_ncharCollationsTable.getScrollPane(), 0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,       SQLAnyPanelConstants.INSETS_INDENT);

			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
			{
				_defaultNcharCollationRadioButton,
				_suppliedNcharCollationRadioButton
			});

			_accentSensitivityTextMultiLineLabel  = new SQLAnyMultiLineLabel(
				Support.getString("DATABASE_WIZ_QUES_ACCENT_SENSITIVITY"));

			_ignoreRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_ACCENT_SENSITIVITY_IGNORE"));

			_respectRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_ACCENT_SENSITIVITY_RESPECT"));

			_frenchRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_ACCENT_SENSITIVITY_FRENCH"));

			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
			{
				_ignoreRadioButton,
				_respectRadioButton,
				_frenchRadioButton
			});

			_panel.add(_accentSensitivityTextMultiLineLabel, 0, 4,  0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(_ignoreRadioButton,               0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_respectRadioButton,              0, 6, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_frenchRadioButton,               0, 7, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_init();
		}

		protected void _init()
		{
			_defaultNcharCollationRadioButton.addItemListener(this);
			_suppliedNcharCollationRadioButton.addItemListener(this);
			_ncharCollationsTable.addListSelectionListener(this);
			_ignoreRadioButton.addItemListener(this);
			_respectRadioButton.addItemListener(this);
			_frenchRadioButton.addItemListener(this);
		}

		// ======================================================================
		// Superclass methods
		// ======================================================================

		public void refresh()
		{
			_defaultNcharCollationLabel.setText(_defaultNcharCollation);

			SACollation[] ncharCollations = null;
			if(_useLocalEngine)
			{
				ncharCollations = SACollation.getNcharCollations();
			}
			else
			{
				ncharCollations = SACollation.getNcharCollations(_server);
			}

			_ncharCollationsTable.clear();
			for(SACollation collation : ncharCollations)
			{
				_ncharCollationsTable.addRow(new Object[]
				{
					new SQLAnyIconTextData(ICON_COLLATION, collation.getName()),
					collation.getDescription()
				});
			}
			_ncharCollationsTable.setColumnWidthToFit(0);
			_ncharCollationsTable.setColumnWidthToFit(1);
		}

		public void enableComponents()
		{
			boolean isSuppliedNcharCollationSelected = _suppliedNcharCollationRadioButton.isSelected();
			boolean isAccentSensitivityApplicable    = _isAccentSensitivityApplicable();

			_ncharCollationsTable.setEnabled(isSuppliedNcharCollationSelected);
			_accentSensitivityTextMultiLineLabel.setEnabled(isAccentSensitivityApplicable);
			_ignoreRadioButton.setEnabled(isAccentSensitivityApplicable);
			_respectRadioButton.setEnabled(isAccentSensitivityApplicable);
			_frenchRadioButton.setEnabled(isAccentSensitivityApplicable);

			setProceedButtonsEnabled(_defaultNcharCollationRadioButton.isSelected() || (isSuppliedNcharCollationSelected && _ncharCollationsTable.getSelectedRow() != -1));
		}

		protected boolean _isAccentSensitivityApplicable()
		{
			if(_isCharCollationICU)
			{
				return true;
			}

			if(_defaultNcharCollationRadioButton.isSelected())
			{
				if(SACollation.isICU(_defaultNcharCollationLabel.getText()))
				{
					return true;
				}
			}

			int ncharCollationRow = _ncharCollationsTable.getSelectedRow();
			if(ncharCollationRow != -1)
			{
				if(SACollation.isICU(_ncharCollationsTable.getTextAt(ncharCollationRow, 0)))
				{
					return true;
				}
			}

			return false;
		}

		public boolean verify()
		{
			if(_defaultNcharCollationRadioButton.isSelected())
			{
				_parms.ncharCollationName = _defaultNcharCollation;
			}
			else
			{
				_parms.ncharCollationName = _ncharCollationsTable.getTextAt(_ncharCollationsTable.getSelectedRow(), 0);
			}

			if(_isAccentSensitivityApplicable())
			{
				if(_ignoreRadioButton.isSelected())
				{
					_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.IGNORE;
				}
				else if(_respectRadioButton.isSelected())
				{
					_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.RESPECT;
				}
				else if(_frenchRadioButton.isSelected())
				{
					_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.FRENCH;
				}
			}
			else
			{
				_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.IGNORE;
			}

			_isNcharCollationICU = SACollation.isICU(_parms.ncharCollationName);

			return true;
		}

		public void releaseResources()
		{
			_defaultNcharCollationRadioButton.removeItemListener(this);
			_suppliedNcharCollationRadioButton.removeItemListener(this);
			_ncharCollationsTable.removeListSelectionListener(this);
			_ignoreRadioButton.removeItemListener(this);
			_respectRadioButton.removeItemListener(this);
			_frenchRadioButton.removeItemListener(this);

			_ncharCollationTextMultiLineLabel         = null;
			_defaultNcharCollationRadioButton         = null;
			_defaultNcharCollationLabel               = null;
			_suppliedNcharCollationRadioButton        = null;
			_ncharCollationsTable                     = null;
			_accentSensitivityTextMultiLineLabel      = null;
			_ignoreRadioButton                        = null;
			_respectRadioButton                       = null;
			_frenchRadioButton                        = null;

			super.releaseResources();
		}

		// ======================================================================
		// ItemListener methods
		// ======================================================================

		public void itemStateChanged(ItemEvent event)
		{
			_collationTailoringPage.setRefresh();
			enableComponents();
		}

		// ======================================================================
		// ListSelectionListener methods
		// ======================================================================

		public void valueChanged(ListSelectionEvent event)
		{
			_collationTailoringPage.setRefresh();
			enableComponents();
		}
	}

	/**
	 * Wizard page of the Create Database wizard that allows the user to
	 * tailor the collation properties for the database.
	 */
	protected class CollationTailoringPage extends SQLAnyBaseWizardPageController
		implements ItemListener,
		           PopupMenuListener,
		           ActionListener
	{

		protected SQLAnyLabel                                          _charCollationTextLabel;
		protected SQLAnyLabel                                          _charCollationNameTextLabel;
		protected SQLAnyLabel                                          _charCollationNameLabel;

		protected SQLAnyLabel                                          _charCaseSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charCaseSensitivityComboBox;

		protected SQLAnyLabel                                          _charAccentSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charAccentSensitivityComboBox;

		protected SQLAnyLabel                                          _charPunctuationSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charPunctuationSensitivityComboBox;

		protected SQLAnyLabel                                          _charLocaleTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charLocaleComboBox;

		protected SQLAnyLabel                                          _charSortTypeTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charSortTypeComboBox;

		protected SybButton                                            _charResetButton;

		protected SQLAnyLabel                                          _ncharCollationTextLabel;
		protected SQLAnyLabel                                          _ncharCollationNameTextLabel;
		protected SQLAnyLabel                                          _ncharCollationNameLabel;

		protected SQLAnyLabel                                          _ncharCaseSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharCaseSensitivityComboBox;

		protected SQLAnyLabel                                          _ncharAccentSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharAccentSensitivityComboBox;

		protected SQLAnyLabel                                          _ncharPunctuationSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharPunctuationSensitivityComboBox;

		protected SQLAnyLabel                                          _ncharLocaleTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharLocaleComboBox;

		protected SQLAnyLabel                                          _ncharSortTypeTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharSortTypeComboBox;

		protected SybButton                                            _ncharResetButton;

		protected boolean _isProcessingSortTypePopup;

	}
}
