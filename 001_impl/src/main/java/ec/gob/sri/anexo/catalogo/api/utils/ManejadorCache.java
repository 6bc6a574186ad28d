package ec.gob.sri.anexo.catalogo.api.utils;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;

import java.util.EnumMap;
import java.util.Map;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.ConfigurationFactory;

/**
 * Entrega un CacheManager por fuente, creado en el primer uso desde /ehcache.xml y conservado.
 */
public final class ManejadorCache {
	private static final ManejadorCache INSTANCIA = new ManejadorCache();
	private final Map<FuenteEnum, CacheManager> managers = new EnumMap<>(FuenteEnum.class);

	private ManejadorCache() {
	}

	public static ManejadorCache getInstancia() {
		return INSTANCIA;
	}

	public synchronized CacheManager getCacheManager(FuenteEnum fuente) {
		CacheManager manager = managers.get(fuente);
		if (manager == null) {
			Configuration configuracion = ConfigurationFactory.parseConfiguration(
					ManejadorCache.class.getResource("/ehcache.xml"));
			// Ehcache 2 no admite dos CacheManager con el mismo nombre.
			configuracion.setName(fuente.name());
			manager = new CacheManager(configuracion);
			managers.put(fuente, manager);
		}
		return manager;
	}
}
