/*
 * Loads the legal-figure catalogue into an Ehcache cache, as both a list and a map, and reads the
 * list back. A lazily created singleton holds the CacheManager for the source given on the first
 * call. inicializarFiguraJuridica must run before obtenerListaFiguraJuridica can return anything.
 * The by-country query goes straight to the database and skips the cache.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.impl.AdministradorFiguraJuridicaImpl;
import ec.gob.sri.anexo.catalogo.modelo.RigFiguraJuridica;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * Carga en cache el catalogo de figuras juridicas (lista y mapa).
 */
public final class AdministradorCargaFiguraJuridicaImpl {	
	private static AdministradorCargaFiguraJuridicaImpl instancia;
	private static CacheManager manager;
	private static final String CATALOGO_FIGURA_JURIDICA = "catalogoFiguraJuridica";	
	private static final String LISTA_FIGURA_JURIDICA = "listaFiguraJuridica";
	private static final String MAPA_FIGURA_JURIDICA = "mapaFiguraJuridica";
	
	private AdministradorCargaFiguraJuridicaImpl ( ) {		
	}
	
	private static void crearInstancia( FuenteEnum fuente ){
		synchronized (AdministradorCargaFiguraJuridicaImpl.class) {
			if( instancia == null ){
				instancia = new AdministradorCargaFiguraJuridicaImpl();
				
				// The manager is bound only on the first call, so a later getInstancia with a
				// different fuente still gets the first source's manager.
				manager = ManejadorCache.getInstancia().getCacheManager(fuente);
			}
		}
	}
	
	public static AdministradorCargaFiguraJuridicaImpl getInstancia( FuenteEnum fuente ){	
		
		crearInstancia(fuente);
		
		return instancia;
	}	

	public boolean inicializarFiguraJuridica(Connection conexion) throws SQLException{
		// Locking on the connection means two callers that share one connection cannot both query
		// and put the same entries at once.
		synchronized (conexion) {
	
			Element elementListaFiguraJuridica = null;
			Element elementMapaFiguraJuridica = null;			
			
			Cache cacheFiguraJuridica = manager.getCache(CATALOGO_FIGURA_JURIDICA);		
					
			// Inicializar Lista
			elementListaFiguraJuridica = cacheFiguraJuridica.get(LISTA_FIGURA_JURIDICA);
			elementMapaFiguraJuridica = cacheFiguraJuridica.get(MAPA_FIGURA_JURIDICA);						
			
			List<RigFiguraJuridica> listaFiguraJuridica =  null;
			
			// The database is queried only on a cache miss, so repeat calls reuse the cached list.
			if(elementListaFiguraJuridica == null){
				listaFiguraJuridica = AdministradorFiguraJuridicaImpl.consultarTodos(conexion, false);
				
				elementListaFiguraJuridica = new Element(LISTA_FIGURA_JURIDICA, listaFiguraJuridica);
				cacheFiguraJuridica.put(elementListaFiguraJuridica);
			}
			else{
				listaFiguraJuridica = (List<RigFiguraJuridica>) elementListaFiguraJuridica.getObjectValue();
			}
			
			Map<Long, String> mapaFiguraJuridica = null;					
			
			// The map is checked separately, so if the list is cached but the map is gone, only
			// the map is reloaded.
			if(elementMapaFiguraJuridica == null){				
				mapaFiguraJuridica = AdministradorFiguraJuridicaImpl.consultarTodosMapa(conexion, false);				
				
				elementMapaFiguraJuridica = new Element(MAPA_FIGURA_JURIDICA, mapaFiguraJuridica);
				cacheFiguraJuridica.put(elementMapaFiguraJuridica);
			}
			
			// The result depends only on the list: it is true when at least one figure was loaded
			// or found, whatever the map holds.
			return !listaFiguraJuridica.isEmpty();
			
		}
	}		
	
	
	
	/**
	 * Returns null when the cache is not configured or the list has not been loaded yet.
	 */
	public List<RigFiguraJuridica> obtenerListaFiguraJuridica(){
		Element elListaFiguraJuridica = null;
		List<RigFiguraJuridica> listaFiguraJuridica = null;

		Cache cacheFiguraJuridica = manager.getCache(CATALOGO_FIGURA_JURIDICA);
		if (cacheFiguraJuridica != null) {			
			elListaFiguraJuridica = cacheFiguraJuridica.get(LISTA_FIGURA_JURIDICA);
			if(elListaFiguraJuridica != null){
				listaFiguraJuridica = (List<RigFiguraJuridica>) elListaFiguraJuridica.getObjectValue();
			} 
		} 
		return listaFiguraJuridica;
	}	
	
	public List<RigFiguraJuridica> obtenerListaFiguraJuridicaPorPais(Connection conexion, int codigoPais) throws SQLException{		
		// Queries the database through the caller's connection on every call, with no caching.
		return AdministradorFiguraJuridicaImpl.consultarListaFiguraJuridicaPorPais(conexion, codigoPais, false);
	}	
	
		
}
