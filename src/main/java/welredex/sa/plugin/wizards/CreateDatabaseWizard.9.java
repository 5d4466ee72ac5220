package welredex.sa.plugin.wizards;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.SybButton;
import welredex.sa.SACollationTailorings;
import welredex.sa.SAException;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.plugin.Support;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {

    protected class CollationTailoringPage extends SQLAnyBaseWizardPageController implements ItemListener,
            PopupMenuListener, ActionListener {
        protected SQLAnyLabel _charCollationTextLabel;
        protected SQLAnyLabel _charCollationNameTextLabel;
        protected SQLAnyLabel _charCollationNameLabel;
        protected SQLAnyLabel _charCaseSensitivityTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _charCaseSensitivityComboBox;
        protected SQLAnyLabel _charAccentSensitivityTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _charAccentSensitivityComboBox;
        protected SQLAnyLabel _charPunctuationSensitivityTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _charPunctuationSensitivityComboBox;
        protected SQLAnyLabel _charLocaleTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _charLocaleComboBox;
        protected SQLAnyLabel _charSortTypeTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _charSortTypeComboBox;
        protected SybButton _charResetButton;
        protected SQLAnyLabel _ncharCollationTextLabel;
        protected SQLAnyLabel _ncharCollationNameTextLabel;
        protected SQLAnyLabel _ncharCollationNameLabel;
        protected SQLAnyLabel _ncharCaseSensitivityTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _ncharCaseSensitivityComboBox;
        protected SQLAnyLabel _ncharAccentSensitivityTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _ncharAccentSensitivityComboBox;
        protected SQLAnyLabel _ncharPunctuationSensitivityTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _ncharPunctuationSensitivityComboBox;
        protected SQLAnyLabel _ncharLocaleTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _ncharLocaleComboBox;
        protected SQLAnyLabel _ncharSortTypeTextLabel;
        protected SQLAnyComboBox<SQLAnyTextUserData> _ncharSortTypeComboBox;
        protected SybButton _ncharResetButton;
        protected boolean _isProcessingSortTypePopup;

        protected void _setSortTypeComboBoxModel(boolean isChar) {
            SQLAnyComboBox localeComboBox = isChar ? _charLocaleComboBox : _ncharLocaleComboBox;
            SQLAnyComboBox sortTypeComboBox = isChar ? _charSortTypeComboBox : _ncharSortTypeComboBox;
            String collationName = isChar ? _parms.charCollationName : _parms.ncharCollationName;
            String localeName = (String)localeComboBox.getSelectedUserData();
            SACollationTailorings.SortType selectedSortType = (SACollationTailorings.SortType)sortTypeComboBox.getSelectedUserData();
            String key = collationName + ' ' + localeName;
            SACollationTailorings.SortType[] sortTypes = _supportedSortTypes.get(key);

            // Supported sort types are cached per collation and locale.
            if (sortTypes == null) {
                try {
                    SAServer server = _useLocalEngine ? _tempLocalEngine : _server;
                    sortTypes = SACollationTailorings.SortType.getSupportedSortTypes(server, collationName, localeName);

                } catch (SAException exc) {
                    sortTypes = SACollationTailorings.SortType.values();
                }
                _supportedSortTypes.put(key, sortTypes);
            }
            
            sortTypeComboBox.clear();
            for (SACollationTailorings.SortType sortType : sortTypes) {
                 sortTypeComboBox.addItem(new SQLAnyTextUserData(sortType.getLocalizedName(), sortType));
            }
            sortTypeComboBox.setMaximumRowCount(sortTypes.length);

            if (selectedSortType != null)
                sortTypeComboBox.setSelectedUserData(selectedSortType);
        }
        
        
        
        @Override
        public void enableComponents() {
            boolean enabled;
            boolean haveCharLocale = this._charLocaleComboBox.getSelectedUserData() != null;
            boolean haveNcharLocale = this._ncharLocaleComboBox.getSelectedUserData() != null;

            _charAccentSensitivityTextLabel.setVisible(_isCharCollationICU);
            _charAccentSensitivityComboBox.setVisible(_isCharCollationICU);
            _charPunctuationSensitivityTextLabel.setVisible(_isCharCollationICU);
            _charPunctuationSensitivityComboBox.setVisible(_isCharCollationICU);
            _charLocaleTextLabel.setVisible(_isCharCollationICU);
            _charLocaleComboBox.setVisible(_isCharCollationICU);
            _charSortTypeTextLabel.setVisible(_isCharCollationICU);
            _charSortTypeComboBox.setVisible(_isCharCollationICU);

            enabled = _isCharCollationICU && !_createForCe;
            _charLocaleTextLabel.setEnabled(enabled);
            _charLocaleComboBox.setEnabled(enabled);

            enabled = _isCharCollationICU && haveCharLocale;
            _charSortTypeTextLabel.setEnabled(enabled);
            _charSortTypeComboBox.setEnabled(enabled);

            _ncharAccentSensitivityTextLabel.setVisible(_isNcharCollationICU);
            _ncharAccentSensitivityComboBox.setVisible(_isNcharCollationICU);
            _ncharPunctuationSensitivityTextLabel.setVisible(_isNcharCollationICU);
            _ncharPunctuationSensitivityComboBox.setVisible(_isNcharCollationICU);
            _ncharLocaleTextLabel.setVisible(_isNcharCollationICU);
            _ncharLocaleComboBox.setVisible(_isNcharCollationICU);
            _ncharSortTypeTextLabel.setVisible(_isNcharCollationICU);
            _ncharSortTypeComboBox.setVisible(_isNcharCollationICU);

            enabled = _isNcharCollationICU && !_createForCe;
            _ncharLocaleTextLabel.setEnabled(enabled);
            _ncharLocaleComboBox.setEnabled(enabled);

            enabled = _isNcharCollationICU && haveNcharLocale;
            _ncharSortTypeTextLabel.setEnabled(enabled);
            _ncharSortTypeComboBox.setEnabled(enabled);
        }
        
        
        
        public boolean verify() {
            if (_isCharCollationICU) {
                SACollationTailorings.CaseSensitivity caseSensitivity = (SACollationTailorings.CaseSensitivity)_charCaseSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.AccentSensitivity accentSensitivity = (SACollationTailorings.AccentSensitivity)_charAccentSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.PunctuationSensitivity punctuationSensitivity = (SACollationTailorings.PunctuationSensitivity)_charPunctuationSensitivityComboBox.getSelectedUserData();

                if ((caseSensitivity == SACollationTailorings.CaseSensitivity.IGNORE || accentSensitivity == SACollationTailorings.AccentSensitivity.IGNORE) && punctuationSensitivity == SACollationTailorings.PunctuationSensitivity.QUATERNARY) {
                    Support.showError(getJDialog(), Support.getString("DATABASE_ERRM_QUATERNARY_INCOMPATIBLE"));
                    _charPunctuationSensitivityComboBox.requestFocusInWindow();
                    return false;
                }
            }

            if (_isNcharCollationICU) {
                SACollationTailorings.CaseSensitivity caseSensitivity = (SACollationTailorings.CaseSensitivity)_ncharCaseSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.AccentSensitivity accentSensitivity = (SACollationTailorings.AccentSensitivity)_ncharAccentSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.PunctuationSensitivity punctuationSensitivity = (SACollationTailorings.PunctuationSensitivity)_ncharPunctuationSensitivityComboBox.getSelectedUserData();

                if ((caseSensitivity == SACollationTailorings.CaseSensitivity.IGNORE || accentSensitivity == SACollationTailorings.AccentSensitivity.IGNORE) && punctuationSensitivity == SACollationTailorings.PunctuationSensitivity.QUATERNARY) {
                    Support.showError(getJDialog(), Support.getString("DATABASE_ERRM_QUATERNARY_INCOMPATIBLE"));
                    _ncharPunctuationSensitivityComboBox.requestFocusInWindow();

                    return false;
                }
            }

            return true;
        }
        
        
        
        @Override
        public boolean deploy() {
            SACollationTailorings.CaseSensitivity _charCaseSensitivity = (SACollationTailorings.CaseSensitivity)_charCaseSensitivityComboBox.getSelectedUserData();
            SACollationTailorings.CaseSensitivity _ncharCaseSensitivity = (SACollationTailorings.CaseSensitivity)_ncharCaseSensitivityComboBox.getSelectedUserData();

            // Set collation tailorings for the char collation.
            if (_isCharCollationICU)
                _parms.charCollationTailorings = new SACollationTailorings(
                _charCaseSensitivity, 
                (SACollationTailorings.AccentSensitivity)_charAccentSensitivityComboBox.getSelectedUserData(),
                (SACollationTailorings.PunctuationSensitivity)_charPunctuationSensitivityComboBox.getSelectedUserData(),
                (String)_charLocaleComboBox.getSelectedUserData(),
                (SACollationTailorings.SortType)_charSortTypeComboBox.getSelectedUserData());
            else
                _parms.charCollationTailorings = new SACollationTailorings(_charCaseSensitivity);

            // Set collation tailorings for the nchar collation.
            if (_isNcharCollationICU)
                _parms.ncharCollationTailorings = new SACollationTailorings(
                _ncharCaseSensitivity,
                (SACollationTailorings.AccentSensitivity)_ncharAccentSensitivityComboBox.getSelectedUserData(),
                (SACollationTailorings.PunctuationSensitivity)_ncharPunctuationSensitivityComboBox.getSelectedUserData(),
                (String)_ncharLocaleComboBox.getSelectedUserData(),
                (SACollationTailorings.SortType)_ncharSortTypeComboBox.getSelectedUserData());
            else
                _parms.ncharCollationTailorings = new SACollationTailorings(_ncharCaseSensitivity);
            
            return true;
        }
        
        
        
        @Override
        public void releaseResources() {
            _charLocaleComboBox.removeItemListener(this);
            _charSortTypeComboBox.removePopupMenuListener(this);
            _charResetButton.removeActionListener(this);
            _ncharLocaleComboBox.removeItemListener(this);
            _ncharSortTypeComboBox.removePopupMenuListener(this);
            _ncharResetButton.removeActionListener(this);

            _charCollationTextLabel = null;
            _charCollationNameTextLabel = null;
            _charCollationNameLabel = null;
            _charCaseSensitivityTextLabel = null;
            _charCaseSensitivityComboBox = null;
            _charAccentSensitivityTextLabel = null;
            _charAccentSensitivityComboBox = null;
            _charPunctuationSensitivityTextLabel = null;
            _charPunctuationSensitivityComboBox = null;
            _charLocaleTextLabel = null;
            _charLocaleComboBox = null;
            _charSortTypeTextLabel = null;
            _charSortTypeComboBox = null;
            _charResetButton = null;
            _ncharCollationTextLabel = null;
            _ncharCollationNameTextLabel = null;
            _ncharCollationNameLabel = null;
            _ncharCaseSensitivityTextLabel = null;
            _ncharCaseSensitivityComboBox = null;
            _ncharAccentSensitivityTextLabel = null;
            _ncharAccentSensitivityComboBox = null;
            _ncharPunctuationSensitivityTextLabel = null;
            _ncharPunctuationSensitivityComboBox = null;
            _ncharLocaleTextLabel = null;
            _ncharLocaleComboBox = null;
            _ncharSortTypeTextLabel = null;
            _ncharSortTypeComboBox = null;
            _ncharResetButton = null;

            super.releaseResources();
        }
        
        
        
        @Override
        public void itemStateChanged(ItemEvent event) {
            Object source = event.getSource();
            // A new locale resets the sort type to its default.
            if (source == _charLocaleComboBox)
                _charSortTypeComboBox.setSelectedUserData(SACollationTailorings.SortType.getDefault());
            else if (source == _ncharLocaleComboBox)
                _ncharSortTypeComboBox.setSelectedUserData(SACollationTailorings.SortType.getDefault());
            enableComponents();
        }
        
        
        
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            // Rebuilding the list and reshowing the popup fires this event again.
            if (_isProcessingSortTypePopup)
                return;
            _isProcessingSortTypePopup = true;
            Object source = event.getSource();
            if (source == _charSortTypeComboBox) {
                _setSortTypeComboBoxModel(true);
                _charSortTypeComboBox.getUI().setPopupVisible(_charSortTypeComboBox, true);
            } else if (source == _ncharSortTypeComboBox) {
                _setSortTypeComboBoxModel(false);
                _ncharSortTypeComboBox.getUI().setPopupVisible(_ncharSortTypeComboBox, true);
            }
            _isProcessingSortTypePopup = false;
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}

        @Override
        public void popupMenuCanceled(PopupMenuEvent event) {}
        
        
        
        @Override
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();
            if (source == _charResetButton)
                _resetToDefaults(true);
            else if (source == _ncharResetButton)
                _resetToDefaults(false);
        }
    }
    
    
    
    protected boolean _useLocalEngine;
    protected SAServer _server;
    protected SAServer _tempLocalEngine;
    
    protected HashMap<String, SACollationTailorings.SortType[]> _supportedSortTypes;
    
    protected SAServerUtils.CreateDatabaseParms _parms;
    
    protected boolean _isCharCollationICU, _isNcharCollationICU;
    protected boolean _createForCe;
}
