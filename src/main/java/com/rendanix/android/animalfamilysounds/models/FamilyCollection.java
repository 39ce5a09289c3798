/*
 * Builds a single shared list of every animal family once and filters it by category name.
 * getInstance creates the list lazily and calls feedFamilies, which appends entries in six groups.
 * Each group reads its category name through Activity.getString once and stamps it on every family
 * it adds. getFamilies then walks the list in insertion order and copies out the families whose
 * category contains the requested name. The category names come from the same string ids that
 * CategoryCollection uses, which is what lets a Category's name select its families.
 */
package com.rendanix.android.animalfamilysounds.models;

import android.app.Activity;

import com.rendanix.android.animalfamilysounds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending ArrayList makes the singleton its own backing store, so add in feedFamilies and the
 * for-each in getFamilies act on the same list; its public list methods also stay open to any
 * caller holding the instance.
 */
public class FamilyCollection extends ArrayList<Family> {
    /**
     * Null until the first getInstance call; after that it keeps the filled list for as long as
     * the class stays loaded.
     */
    private static FamilyCollection instance = null;
    
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private FamilyCollection(){}

    /**
     * Appends 61 families: ten each for house, farm, savannah, forest and insect, and eleven for
     * sea. It must run only once per instance, because a second run would append every family
     * again and getFamilies would return duplicates.
     */
    private void feedFamilies(Activity activity){
        // Read once and reused for all ten house entries, so they carry equal category strings.
        String catHome = activity.getString(R.string.category_house);
        // Each entry passes its daddy, mummy and baby pictures in that order (the _d, _m and _b
        // suffixes), then category, display name and sound, matching the Family constructor's
        // parameter order.
        add(new Family(R.drawable.animal_chat_d, R.drawable.animal_chat_m, R.drawable.animal_chat_b, catHome, activity.getString(R.string.animal_chat), R.raw.sound_chat));
        add(new Family(R.drawable.animal_chien_d, R.drawable.animal_chien_m, R.drawable.animal_chien_b, catHome, activity.getString(R.string.animal_chien), R.raw.sound_chien));
        add(new Family(R.drawable.animal_cochon_dinde_d, R.drawable.animal_cochon_dinde_m, R.drawable.animal_cochon_dinde_b, catHome, activity.getString(R.string.animal_cochon_dinde), R.raw.sound_cochon_dinde));
        add(new Family(R.drawable.animal_chinchilla_d, R.drawable.animal_chinchilla_m, R.drawable.animal_chinchilla_b, catHome, activity.getString(R.string.animal_chinchilla), R.raw.sound_chinchilla));
        add(new Family(R.drawable.animal_lapin_d, R.drawable.animal_lapin_m, R.drawable.animal_lapin_b, catHome, activity.getString(R.string.animal_lapin), R.raw.sound_lapin));
        add(new Family(R.drawable.animal_perruche_d, R.drawable.animal_perruche_m, R.drawable.animal_perruche_b, catHome, activity.getString(R.string.animal_perruche), R.raw.sound_perruche));
        add(new Family(R.drawable.animal_poisson_d, R.drawable.animal_poisson_m, R.drawable.animal_poisson_b, catHome, activity.getString(R.string.animal_poisson), R.raw.sound_poisson));
        add(new Family(R.drawable.animal_souris_d, R.drawable.animal_souris_m, R.drawable.animal_souris_b, catHome, activity.getString(R.string.animal_souris), R.raw.sound_mouse));
        add(new Family(R.drawable.animal_furet_d, R.drawable.animal_furet_m, R.drawable.animal_furet_b, catHome, activity.getString(R.string.animal_furet), R.raw.sound_ferret));
        // R.raw.silence is shared by several families across groups, so changing what it refers to
        // affects all of them at once.
        add(new Family(R.drawable.animal_tortue_d, R.drawable.animal_tortue_m, R.drawable.animal_tortue_b, catHome, activity.getString(R.string.animal_tortue), R.raw.silence));

        // Each group reads its own category string; reusing the previous group's variable here
        // would file farm animals under house.
        String catFarm = activity.getString(R.string.category_farm);
        // Within a group, the order of the add calls sets the order getFamilies returns, so moving
        // a line reorders what the caller receives.
        add(new Family(R.drawable.animal_ane_d, R.drawable.animal_ane_m, R.drawable.animal_ane_b, catFarm, activity.getString(R.string.animal_ane), R.raw.sound_ane));
        add(new Family(R.drawable.animal_canard_d, R.drawable.animal_canard_m, R.drawable.animal_canard_b, catFarm, activity.getString(R.string.animal_canard), R.raw.sound_canard));
        add(new Family(R.drawable.animal_vache_d, R.drawable.animal_vache_m, R.drawable.animal_vache_b, catFarm, activity.getString(R.string.animal_vache), R.raw.sound_vache));
        add(new Family(R.drawable.animal_cheval_d, R.drawable.animal_cheval_m, R.drawable.animal_cheval_b, catFarm, activity.getString(R.string.animal_cheval), R.raw.sound_cheval));
        add(new Family(R.drawable.animal_chevre_d, R.drawable.animal_chevre_m, R.drawable.animal_chevre_b, catFarm, activity.getString(R.string.animal_chevre), R.raw.sound_chevre));
        add(new Family(R.drawable.animal_cochon_d, R.drawable.animal_cochon_m, R.drawable.animal_cochon_b, catFarm, activity.getString(R.string.animal_cochon), R.raw.sound_cochon));
        add(new Family(R.drawable.animal_mouton_d, R.drawable.animal_mouton_m, R.drawable.animal_mouton_b, catFarm, activity.getString(R.string.animal_mouton), R.raw.sound_mouton));
        add(new Family(R.drawable.animal_oie_d, R.drawable.animal_oie_m, R.drawable.animal_oie_b, catFarm, activity.getString(R.string.animal_oie), R.raw.sound_oie));
        add(new Family(R.drawable.animal_paon_d, R.drawable.animal_paon_m, R.drawable.animal_paon_b, catFarm, activity.getString(R.string.animal_paon), R.raw.sound_pan));
        add(new Family(R.drawable.animal_poule_d, R.drawable.animal_poule_m, R.drawable.animal_poule_b, catFarm, activity.getString(R.string.animal_poule), R.raw.sound_poule));

        // Savannah group: ten entries appended after farm, so they sit at indexes 20 to 29 of the
        // full list.
        String catSavannah = activity.getString(R.string.category_savannah);
        add(new Family(R.drawable.animal_lion_d, R.drawable.animal_lion_m, R.drawable.animal_lion_b, catSavannah, activity.getString(R.string.animal_lion), R.raw.sound_lion));
        // Display-name ids need not follow the picture stem: here the pictures are
        // animal_rhinoceros but the name id is animal_rhino.
        add(new Family(R.drawable.animal_rhinoceros_d, R.drawable.animal_rhinoceros_m, R.drawable.animal_rhinoceros_b, catSavannah, activity.getString(R.string.animal_rhino), R.raw.sound_rhinoceros));
        add(new Family(R.drawable.animal_elephant_d, R.drawable.animal_elephant_m, R.drawable.animal_elephant_b, catSavannah, activity.getString(R.string.animal_elephant), R.raw.sound_elephant));
        add(new Family(R.drawable.animal_tigre_d, R.drawable.animal_tigre_m, R.drawable.animal_tigre_b, catSavannah, activity.getString(R.string.animal_tigre), R.raw.sound_tiger));
        add(new Family(R.drawable.animal_autruche_d, R.drawable.animal_autruche_m, R.drawable.animal_autruche_b, catSavannah, activity.getString(R.string.animal_autruche), R.raw.sound_autruche));
        add(new Family(R.drawable.animal_guepard_d, R.drawable.animal_guepard_m, R.drawable.animal_guepard_b, catSavannah, activity.getString(R.string.animal_guepard), R.raw.sound_guepard));
        add(new Family(R.drawable.animal_babouin_d, R.drawable.animal_babouin_m, R.drawable.animal_babouin_b, catSavannah, activity.getString(R.string.animal_babouin), R.raw.sound_baboon));
        add(new Family(R.drawable.animal_girafe_d, R.drawable.animal_girafe_m, R.drawable.animal_girafe_b, catSavannah, activity.getString(R.string.animal_girafe), R.raw.silence));
        add(new Family(R.drawable.animal_leopard_d, R.drawable.animal_leopard_m, R.drawable.animal_leopard_b, catSavannah, activity.getString(R.string.animal_leopard), R.raw.sound_leopard));
        add(new Family(R.drawable.animal_singe_d, R.drawable.animal_singe_m, R.drawable.animal_singe_b, catSavannah, activity.getString(R.string.animal_singe), R.raw.sound_singe));

        // Forest group, at indexes 30 to 39 of the full list.
        String catForest = activity.getString(R.string.category_forest);
        add(new Family(R.drawable.animal_cerf_d, R.drawable.animal_cerf_m, R.drawable.animal_cerf_b, catForest, activity.getString(R.string.animal_cerf), R.raw.sound_cerf));
        add(new Family(R.drawable.animal_chouette_d, R.drawable.animal_chouette_m, R.drawable.animal_chouette_b, catForest, activity.getString(R.string.animal_chouette), R.raw.sound_chouette));
        add(new Family(R.drawable.animal_ecureuil_d, R.drawable.animal_ecureuil_m, R.drawable.animal_ecureuil_b, catForest, activity.getString(R.string.animal_ecureil), R.raw.sound_ecureil));
        add(new Family(R.drawable.animal_ours_d, R.drawable.animal_ours_m, R.drawable.animal_ours_b, catForest, activity.getString(R.string.animal_ours), R.raw.sound_ours));
        // Sound ids can also differ from the picture stem, as here, so search by the sound name
        // when tracing which sound a family uses.
        add(new Family(R.drawable.animal_crapaud_d, R.drawable.animal_crapaud_m, R.drawable.animal_crapaud_b, catForest, activity.getString(R.string.animal_crapaud), R.raw.sound_grenouille));
        add(new Family(R.drawable.animal_loup_d, R.drawable.animal_loup_m, R.drawable.animal_loup_b, catForest, activity.getString(R.string.animal_loup), R.raw.sound_loup));
        add(new Family(R.drawable.animal_raton_d, R.drawable.animal_raton_m, R.drawable.animal_raton_b, catForest, activity.getString(R.string.animal_raton), R.raw.sound_ratton));
        add(new Family(R.drawable.animal_renard_d, R.drawable.animal_renard_m, R.drawable.animal_renard_b, catForest, activity.getString(R.string.animal_renard), R.raw.sound_renard));
        add(new Family(R.drawable.animal_sanglier_d, R.drawable.animal_sanglier_m, R.drawable.animal_sanglier_b, catForest, activity.getString(R.string.animal_sanglier), R.raw.sound_sanglier));
        add(new Family(R.drawable.animal_vipere_d, R.drawable.animal_vipere_m, R.drawable.animal_vipere_b, catForest, activity.getString(R.string.animal_vipere), R.raw.sound_serpent));

        // Sea is the only group with eleven entries, at indexes 40 to 50.
        String catSea = activity.getString(R.string.category_sea);
        add(new Family(R.drawable.animal_baleine_d, R.drawable.animal_baleine_m, R.drawable.animal_baleine_b, catSea, activity.getString(R.string.animal_balein), R.raw.sound_baleine));
        add(new Family(R.drawable.animal_crabe_d, R.drawable.animal_crabe_m, R.drawable.animal_crabe_b, catSea, activity.getString(R.string.animal_crabe), R.raw.silence));
        add(new Family(R.drawable.animal_ours_p_d, R.drawable.animal_ours_p_m, R.drawable.animal_ours_p_b, catSea, activity.getString(R.string.animal_ours_p), R.raw.sound_ours_po));
        add(new Family(R.drawable.animal_dauphin_d, R.drawable.animal_dauphin_m, R.drawable.animal_dauphin_b, catSea, activity.getString(R.string.animal_dauphin), R.raw.sound_dauphin));
        add(new Family(R.drawable.animal_hippocampe_d, R.drawable.animal_hippocampe_m, R.drawable.animal_hippocampe_b, catSea, activity.getString(R.string.animal_hippocampe), R.raw.silence));
        add(new Family(R.drawable.animal_otarie_d, R.drawable.animal_otarie_m, R.drawable.animal_otarie_b, catSea, activity.getString(R.string.animal_otarie), R.raw.sound_sea_lion));
        add(new Family(R.drawable.animal_requin_d, R.drawable.animal_requin_m, R.drawable.animal_requin_b, catSea, activity.getString(R.string.animal_requin), R.raw.silence));
        add(new Family(R.drawable.animal_orque_d, R.drawable.animal_orque_m, R.drawable.animal_orque_b, catSea, activity.getString(R.string.animal_orque), R.raw.sound_orque));
        add(new Family(R.drawable.animal_raie_d, R.drawable.animal_raie_m, R.drawable.animal_raie_b, catSea, activity.getString(R.string.animal_raie), R.raw.silence));
        add(new Family(R.drawable.animal_pingouin_d, R.drawable.animal_pingouin_m, R.drawable.animal_pingouin_b, catSea, activity.getString(R.string.animal_pinguin), R.raw.sound_penguin));
        // Last sea entry; adding or removing an entry in any earlier group shifts every later
        // index, so any position-based lookup would move with it.
        add(new Family(R.drawable.animal_tortueverte_d, R.drawable.animal_tortueverte_m, R.drawable.animal_tortueverte_b, catSea, activity.getString(R.string.animal_tortue_mer), R.raw.silence));
        
        // Insect group, the final ten entries at indexes 51 to 60.
        String catInsect = activity.getString(R.string.category_insect);
        add(new Family(R.drawable.animal_bourdon_d, R.drawable.animal_bourdon_m, R.drawable.animal_bourdon_b, catInsect, activity.getString(R.string.animal_bourdon), R.raw.sound_bumblebee));
        add(new Family(R.drawable.animal_araignee_d, R.drawable.animal_araignee_m, R.drawable.animal_araignee_b, catInsect, activity.getString(R.string.animal_araignee), R.raw.silence));
        add(new Family(R.drawable.animal_sauterelle_d, R.drawable.animal_sauterelle_m, R.drawable.animal_sauterelle_b, catInsect, activity.getString(R.string.animal_sauterelle), R.raw.sound_grasshopper));
        add(new Family(R.drawable.animal_coccinelle_d, R.drawable.animal_coccinelle_m, R.drawable.animal_coccinelle_b, catInsect, activity.getString(R.string.animal_coccinelle), R.raw.silence));
        add(new Family(R.drawable.animal_papillon_d, R.drawable.animal_papillon_m, R.drawable.animal_papillon_b, catInsect, activity.getString(R.string.animal_papillon), R.raw.sound_butterfly));
        add(new Family(R.drawable.animal_fourmi_d, R.drawable.animal_fourmi_m, R.drawable.animal_fourmi_b, catInsect, activity.getString(R.string.animal_fourmi), R.raw.silence));
        add(new Family(R.drawable.animal_mouche_d, R.drawable.animal_mouche_m, R.drawable.animal_mouche_b, catInsect, activity.getString(R.string.animal_mouche), R.raw.sound_mouche));
        add(new Family(R.drawable.animal_gendarme_d, R.drawable.animal_gendarme_m, R.drawable.animal_gendarme_b, catInsect, activity.getString(R.string.animal_gendarme), R.raw.silence));
        add(new Family(R.drawable.animal_libellule_d, R.drawable.animal_libellule_m, R.drawable.animal_libellule_b, catInsect, activity.getString(R.string.animal_libellule), R.raw.silence));
        // Once this add completes, the class never appends to the list again.
        add(new Family(R.drawable.animal_scarabee_d, R.drawable.animal_scarabee_m, R.drawable.animal_scarabee_b, catInsect, activity.getString(R.string.animal_scarabee), R.raw.silence));
    }
    
    /**
     * The activity is used only on the first call, to resolve strings, and is not stored. Later
     * calls return the cached list and ignore the argument, so names stay in the language that was
     * active at first use.
     */
    public static FamilyCollection getInstance(Activity activity){
        if(instance == null){
            instance = new FamilyCollection();
            // The instance field is already set when feeding starts, so if getString throws here,
            // later calls return the partly filled list instead of retrying.
            instance.feedFamilies(activity);
        }
        return instance;
    }
    
    /**
     * Returns a new list on every call, holding the families whose category contains cat, in the
     * order they were added, or an empty list when none match. For example, passing the house
     * category string yields the ten house families.
     */
    public List<Family> getFamilies(String cat){
        // A fresh list, so callers may sort it or remove from it without touching the shared one;
        // the Family objects themselves are shared.
        List<Family> famillies = new ArrayList<Family>();
        for(Family family : this){
            // The test uses contains rather than equals, so an empty cat matches every family, a
            // cat that is part of a longer category name also matches that category, and a null
            // cat throws NullPointerException.
            if(family.mCategory.contains(cat)){
                famillies.add(family);
            }
        }
        return famillies;
    }
}
